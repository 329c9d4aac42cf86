/*
 * Use case that runs object detection on a bitmap on the IO dispatcher and exposes loading, then
 * the outcome, as LiveData.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.backgroundData
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ObjectDetectionRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ObjectDetectionInfo

class DetectObjects @Inject constructor(
    private val objectDetectionRepository: ObjectDetectionRepository
) {
    /**
     * Each call builds a fresh LiveData; a thrown exception becomes an error Result.
     */
    operator fun invoke(bitmap: Bitmap): LiveData<Result<ObjectDetectionInfo>> =
        backgroundData { objectDetectionRepository.detectObjectsInImage(bitmap) }
}
