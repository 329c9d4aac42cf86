/*
 * A single recognition result: a confidence score plus optional image strings, name, product
 * category, subtitle and RecognitionSummary list.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * confidence is the only field that has no default and cannot be null.
 */
@JsonClass(generateAdapter = true)
data class ImageRecognition(
    @Json(name = "confidence")
    val confidence: Float,
    @Json(name = "images")
    val images: List<String>? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "productCategory")
    val productCategory: String? = null,
    @Json(name = "subTitle")
    val subTitle: String? = null,
    @Json(name = "summary")
    val summary: List<RecognitionSummary>? = null
)
