/*
 * Wraps a mutable list of detected objects, each with an identifier and bounds.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

data class ObjectDetectionInfo(
    val objects: MutableList<ObjectDetector>
)
