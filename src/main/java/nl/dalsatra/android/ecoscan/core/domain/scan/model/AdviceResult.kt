/*
 * Parcelable result of image validation, with recognition flag, unique id, optional title, message
 * and image URL, and waste categories.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdviceResult(
    val imageUrl: String?,
    val uniqueId: String,
    val isRecognised: Boolean,
    val title: String?,
    val wasteCategories: List<WasteCategory>,
    val message: String?
) : Parcelable
