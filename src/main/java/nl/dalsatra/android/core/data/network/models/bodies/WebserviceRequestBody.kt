/*
 * Moshi-mapped envelope pairing an identifier and a call version with a request body held as a
 * string.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Implements Java Serializable, so instances can be written through Java object streams.
 */
@JsonClass(generateAdapter = true)
data class WebserviceRequestBody(
    @Json(name = "identifier")
    val identifier: String,
    @Json(name = "callVersion")
    val callVersion: String,
    @Json(name = "requestBody")
    val requestBody: String
) : Serializable
