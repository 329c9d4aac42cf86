/*
 * Holds a nullable message and title that Moshi maps to JSON keys of the same name.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToastMessage(

    @Json(name = "message")
    val message: String?,

    @Json(name = "title")
    val title: String?
)
