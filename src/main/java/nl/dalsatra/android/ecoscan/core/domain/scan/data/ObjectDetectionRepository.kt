/*
 * Contract for detecting objects in a bitmap, suspending and returning the outcome as a Result.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.data

import android.graphics.Bitmap
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ObjectDetectionInfo

interface ObjectDetectionRepository {

    suspend fun detectObjectsInImage(bitmap: Bitmap): Result<ObjectDetectionInfo>
}
