/*
 * Retrofit API with one GET of maintenance.json, relative to the configured base URL.
 */
package nl.dalsatra.android.core.data.network.api

import nl.dalsatra.android.core.data.network.models.s3.MaintenanceResponseBody
import retrofit2.Response
import retrofit2.http.GET

interface S3Api {

    @GET("maintenance.json")
    suspend fun getMaintenance(): Response<MaintenanceResponseBody>
}
