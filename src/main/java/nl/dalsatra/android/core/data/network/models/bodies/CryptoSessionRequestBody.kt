/*
 * Moshi-mapped JSON request body carrying a session key, a challenge and a millisecond epoch
 * timestamp.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.dalsatra.android.core.data.network.models.BaseRequestBody

/**
 * The timestamp defaults to the clock reading taken when the object is constructed.
 */
@JsonClass(generateAdapter = true)
data class CryptoSessionRequestBody(
    @Json(name = "sessionKey")
    val sessionKey: String,
    @Json(name = "challenge")
    val challenge: String,

    @Json(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()
) : BaseRequestBody()
