/*
 * Holds the three string fields that Moshi maps from the JSON keys body, initializationVector and
 * statusCode.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CryptoSessionResponse(
    @Json(name = "body") val body: String,
    @Json(name = "initializationVector") val initializationVector: String,
    @Json(name = "statusCode") val statusCode: String
)
