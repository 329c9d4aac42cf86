/*
 * Contract for sending a named, versioned webservice call and getting back a typed NetworkResult.
 */
package nl.dalsatra.android.core.data.network

import nl.dalsatra.android.core.data.network.models.BaseRequestBody
import nl.dalsatra.android.core.data.network.models.BaseResponseBody
import nl.dalsatra.android.core.data.network.models.NetworkResult

interface WebserviceRepository {
    /**
     * responseBodyClass is needed because T is erased at run time and the body must be decoded
     * into that class.
     */
    suspend fun <T : BaseResponseBody> secureRequest(
        call: String,
        version: String,
        requestBody: BaseRequestBody,
        responseBodyClass: Class<T>
    ): NetworkResult<T>
}
