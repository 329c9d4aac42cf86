/*
 * Maintenance status read from JSON: an is_offline flag plus a list of per-language messages.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance(
  @Json(name = "is_offline")
  val isOffline: Boolean,
  @Json(name = "messages")
  val messages: List<MaintenanceMessage>
)
