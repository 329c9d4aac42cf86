/*
 * Holds a camera frame's width, height and rotation as plain integers.
 */
package nl.dalsatra.android.ecoscan.core.ui.camera.models

data class FrameMetadata(val width: Int, val height: Int, val rotation: Int)
