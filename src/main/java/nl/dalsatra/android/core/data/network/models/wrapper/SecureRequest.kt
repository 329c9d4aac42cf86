/*
 * Request payload with three required strings; ivCode travels under the JSON key
 * initializationVector.
 */
package nl.dalsatra.android.core.data.network.models.wrapper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecureRequest(
  @Json(name = "cryptoSessionId")
  val cryptoSessionId: String,
  @Json(name = "body")
  val body: String,
  @Json(name = "initializationVector")
  val ivCode: String,
)
