/*
 * Moshi-mapped JSON response body holding an authentication answer and a crypto session id.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.dalsatra.android.core.data.network.models.BaseResponseBody

/**
 * Both fields default to null, so a response that lacks either key still parses.
 */
@JsonClass(generateAdapter = true)
data class CryptoSessionResponseBody(
    @Json(name = "authenticationAnswer")
    val authenticationAnswer: String? = null,
    @Json(name = "cryptoSessionId")
    val cryptoSessionId: String? = null
) : BaseResponseBody()
