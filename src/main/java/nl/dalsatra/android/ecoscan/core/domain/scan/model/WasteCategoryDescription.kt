/*
 * Parcelable title and description pair used in a WasteCategory's summary list.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WasteCategoryDescription(
    val title: String,
    val description: String,
) : Parcelable
