/*
 * Response wrapper whose body, initialization vector and statusCode fall back to null, null and 0
 * when the JSON omits them.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SecureResponse(
  @Json(name = "body")
  val body: String? = null,
  @Json(name = "initializationVector")
  val initializationVector: String? = null,
  @Json(name = "statusCode")
  val statusCode: Int = 0,
)
