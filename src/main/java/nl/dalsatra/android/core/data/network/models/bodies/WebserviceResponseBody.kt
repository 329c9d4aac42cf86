/*
 * Response model holding an integer statusCode and a string body, read from JSON keys of the same
 * names.
 */
package nl.dalsatra.android.core.data.network.models.bodies

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WebserviceResponseBody(
  @Json(name = "statusCode")
  val statusCode: Int,
  @Json(name = "body")
  val body: String
) : Serializable
