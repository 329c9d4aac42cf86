/*
 * Parcelable waste category: name, optional product category, subtitle, image strings, float
 * confidence and a list of titled descriptions.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WasteCategory(
    val name: String,
    val productCategory: String?,
    val subTitle: String,
    val images: List<String>,
    val confidence: Float,
    val summary: List<WasteCategoryDescription>,
) : Parcelable
