/*
 * Runs on-device object detection on a bitmap with a custom ML Kit model loaded from the URI in
 * the injected settings, and turns each detected object into an ObjectDetector with an enlarged
 * box. detectObjectsInImage builds the detector, waits for it to process the image, then passes
 * the image size and the results to mapResult. mapResult maps each object through
 * mapObjectDetector. Nothing is kept between calls.
 */
package nl.dalsatra.ecoscan.opzet.data

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.common.model.LocalModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.custom.CustomObjectDetectorOptions
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.await
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ObjectDetectionRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ObjectDetectionInfo
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ObjectDetector
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings

class FirebaseObjectDetectionRepository @Inject constructor(
    private val ecoScanSettings: EcoScanSettings
) : ObjectDetectionRepository {

    override suspend fun detectObjectsInImage(bitmap: Bitmap): Result<ObjectDetectionInfo> {

        // The model and the detector client are rebuilt on every call; the client is closed once
        // it has answered.
        val localModel = LocalModel
            .Builder()
            .setUri(ecoScanSettings.localModelUri)
            .build()

        val customObjectDetectorOptions =
            CustomObjectDetectorOptions.Builder(localModel)
                .setDetectorMode(CustomObjectDetectorOptions.SINGLE_IMAGE_MODE)
                .build()

        val objectDetector = ObjectDetection.getClient(customObjectDetectorOptions)

        // Rotation 0 means the bitmap is taken as upright, so the boxes are in bitmap pixels,
        // matching the width and height used for clamping below.
        val inputImage = InputImage.fromBitmap(bitmap, 0)

        // use closes the client both when await returns and when it throws.
        val detectedObjectList = objectDetector.use { it.process(inputImage).await() }

        return Result.success(
            ObjectDetectionInfo(
                mapResult(
                    width = bitmap.width,
                    height = bitmap.height,
                    result = detectedObjectList
                ).toMutableList()
            )
        )
    }

    private fun mapResult(
        width: Int,
        height: Int,
        result: MutableList<DetectedObject>?
    ): List<ObjectDetector> =
        result?.map {
            // A null result list becomes an empty list.
            mapObjectDetector(width, height, it)
        } ?: listOf()

    // Widens the detected box by a fixed margin, clamped to the image bounds
    private fun mapObjectDetector(
        width: Int,
        height: Int,
        detectedObject: DetectedObject,
    ): ObjectDetector {
        val box = detectedObject.boundingBox
        val offset = 150
        // The left and top edges never go below 10 rather than 0: a box left of 100 becomes
        // max(-50, 10) = 10, while 400 becomes 250.
        val left = max(box.left - offset, 10)
        val top = max(box.top - offset, 10)
        // With width 1080, a box right of 1000 becomes min(1150, 1080) = 1080.
        val right = min(box.right + offset, width)
        val bottom = min(box.bottom + offset, height)
        // The id is a random integer from 0 to 100 inclusive, as text.
        return ObjectDetector(
            id = (0..100).random().toString(),
            bounds = Rect(left, top, right, bottom)
        )
    }
}
