/*
 * One maintenance message, with its language and text, read from the JSON keys language and
 * message.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceMessage(
  @Json(name = "language")
  val language: String,
  @Json(name = "message")
  val message: String
)
