/*
 * Holds one summary entry: an optional title and description, both mutable and nullable.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecognitionSummary(
    @Json(name = "description") var description: String?,
    @Json(name = "title") var title: String?
)
