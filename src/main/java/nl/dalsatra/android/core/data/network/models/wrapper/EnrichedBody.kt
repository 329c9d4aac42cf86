/*
 * Holds eight values for Moshi to map to and from a JSON object: seven strings, plus timestamp,
 * which is a Long and so is read and written as a JSON number rather than a quoted string.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EnrichedBody(
    @Json(name = "identifier") val identifier: String,
    @Json(name = "clientVersion") val clientVersion: String,
    @Json(name = "callVersion") val callVersion: String,
    @Json(name = "clientId") val clientId: String,
    @Json(name = "localeCode") val localeCode: String,
    @Json(name = "body") val body: String,
    @Json(name = "cryptoSessionId") val cryptoSessionId: String,
    @Json(name = "timestamp") val timestamp: Long
)
