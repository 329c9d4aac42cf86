/*
 * Describes one upgrade entry: a required client_id string, an integer minimal_app_code and a list
 * of messages, each mapped onto a Kotlin property.
 */
package nl.dalsatra.android.core.data.network.models.s3

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Upgrade(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "minimal_app_code")
    val minimalAppCodeAndroid: Int,
    @Json(name = "messages")
    val messages: List<MaintenanceMessage>
)
