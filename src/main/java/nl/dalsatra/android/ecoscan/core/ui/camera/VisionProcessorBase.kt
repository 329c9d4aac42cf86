package nl.dalsatra.android.ecoscan.core.ui.camera

import android.content.Context
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage

/**
 * Runs a detector over camera frames. Results are handed to onSuccess/onFailure on the main
 * thread until stop() is called; every frame is closed once its detection has finished.
 */
abstract class VisionProcessorBase<T>(context: Context) {

    private val executor = ScopedExecutor(TaskExecutors.MAIN_THREAD)

    @Volatile
    private var isShutdown = false

    @Throws(MlKitException::class)
    fun processImageProxy(image: ImageProxy) {
        val mediaImage = image.image
        if (isShutdown || mediaImage == null) {
            image.close()
            return
        }
        detectInImage(InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees))
            .addOnSuccessListener(executor) { results -> onSuccess(results) }
            .addOnFailureListener(executor) { e -> onFailure(e) }
            .addOnCompleteListener { image.close() }
    }

    open fun stop() {
        executor.shutdown()
        isShutdown = true
    }

    protected abstract fun detectInImage(image: InputImage): Task<T>

    protected abstract fun onSuccess(results: T)

    protected abstract fun onFailure(e: Exception)
}
