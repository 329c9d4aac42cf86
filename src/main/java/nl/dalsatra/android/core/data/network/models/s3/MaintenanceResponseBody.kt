/*
 * Describes the top-level JSON body: a required "maintenance" object and a required "upgrades"
 * array, each mapped by name onto a property.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.dalsatra.android.core.data.network.models.BaseResponseBody

@JsonClass(generateAdapter = true)
data class MaintenanceResponseBody(
    @Json(name = "maintenance")
    val maintenance: Maintenance,
    @Json(name = "upgrades")
    val upgrades: List<Upgrade>,
) : BaseResponseBody()
