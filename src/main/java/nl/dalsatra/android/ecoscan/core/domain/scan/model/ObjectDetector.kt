/*
 * One detected object: a string identifier and its Android Rect bounds.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

import android.graphics.Rect

data class ObjectDetector(
    val id: String,
    val bounds: Rect,
)
