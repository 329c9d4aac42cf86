/*
 * Holds either a parsed response body or an error payload. Success means only that the response is
 * non-null.
 */
package nl.dalsatra.android.core.data.network.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkResult<out T: BaseResponseBody>(
    val response: T? = null,
    val errorResponse: ErrorResponse? = null
) {
    val isSuccess: Boolean
        get() = response != null
}
