/*
 * Hosts a CameraX preview in an inflated layout and binds the back camera's preview, still capture
 * and frame analysis to a lifecycle owner. startCamera must run first. It creates the analysis
 * executor and then, once the camera provider is ready on the main thread, binds all three use
 * cases and attaches a barcode processor through enableBarcodeScan. Decoded barcodes, captured
 * JPEG bytes with a rotation, errors and the end of loading all reach the caller through
 * ResultListener. An orientation listener keeps the latest device angle in a field so takePhoto
 * can pick a rotation for each capture, and stopCamera unbinds everything and shuts the executor
 * down.
 */
package nl.dalsatra.android.ecoscan.core.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.Image
import android.util.AttributeSet
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.google.mlkit.common.MlKitException

import java.io.ByteArrayOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import nl.dalsatra.android.ecoscan.core.R
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat

import timber.log.Timber

/**
 * JvmOverloads lets XML inflation use the (Context, AttributeSet) constructor; the init block then
 * inflates the layout and creates, but does not enable, the orientation listener.
 */
public class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both stay null when the view is built without attributes or in the layout editor, so no
     * surface is set on the preview and no spinner is hidden.
     */
    private var previewView: PreviewView? = null
    private var progress: ProgressBar? = null

    /**
     * Single thread that runs the barcode analyzer; startCamera creates it and stopCamera shuts it
     * down without setting it back to null.
     */
    private var cameraExecutor: ExecutorService? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Capture and analysis use cases are created in the provider callback, so takePhoto and
     * enableBarcodeScan do nothing with them before that callback has run.
     */
    private var imageCapture: ImageCapture? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var barcodeProcessor: BarcodeScannerProcessor? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var resultListener: ResultListener? = null

    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Last angle from the orientation listener, in degrees 0 to 359, or -1 when
     * OrientationEventListener reports an unknown orientation; it is written by the listener and
     * read in the capture callback.
     */
    private var orientation: Int = 0

    init {
        initializeView(attrs)
        initListeners()
    }

    fun takePhoto() {
        // The callback runs on the main executor; if context is null the method returns before any
        // capture is requested.
        imageCapture?.takePicture(
            ContextCompat.getMainExecutor(context ?: return),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    val mediaImage = image.image
                    mediaImage?.let {
                        val bitmap = toBitmap(mediaImage)
                        val rawData = bitmap?.toByteArray()
                        rawData?.let {
                            Timber.e("orientation: $orientation")
                            // Map the device orientation to the rotation reported with the image
                            val rotation = when (orientation) {
                                in -1..43 -> 90
                                in 43..133 -> 180
                                in 133..220 -> 270
                                in 328..360 -> 90
                                else -> 0
                            }
                            // rotation comes from the when above, whose branches are checked in
                            // order, so the shared bounds 43 and 133 fall to the earlier range: 43
                            // gives 90, 133 gives 180, 300 hits else and gives 0, and -1 gives 90.
                            resultListener?.handleImage(rawData, rotation)
                        }
                    }
                    // The base implementation closes the image; its bytes have already been copied
                    // into rawData, so the listener's data does not depend on the image buffer.
                    super.onCaptureSuccess(image)
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    Timber.e(exception, "Photo capture failed: ${exception.message}")
                    // Capture failures are both logged and forwarded; handleImage is not called in
                    // this case.
                    resultListener?.handleError(exception)
                }
            }
        )
    }

    private fun initListeners() {
        // Only created here; it is enabled in startCamera and disabled in stopCamera, each time
        // only when the device can detect orientation.
        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                this@CameraView.orientation = orientation
            }
        }
    }

    private fun toBitmap(mediaImage: Image): Bitmap? {

        // Only the first plane is read, and its whole content is handed to BitmapFactory as one
        // encoded image.
        val planeProxy = mediaImage.planes[0]
        val buffer = planeProxy.buffer

        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)

        val bitmap: Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // An empty Matrix is the identity, so createBitmap below applies no rotation or scaling;
        // the rotation travels to the listener as a separate value instead.
        val matrix = Matrix()

        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    fun Bitmap.toByteArray(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 re-encodes the decoded bitmap as JPEG at the highest setting, so the
        // listener always receives JPEG bytes.
        compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    fun disableBarcodeScan() {
        // Clearing the analyzer first stops new frames from reaching the processor before the
        // processor itself is stopped.
        imageAnalyzer?.clearAnalyzer()
        barcodeProcessor?.stop()
    }

    /**
     * Clearing and stopping first keeps at most one processor attached. This does nothing before
     * startCamera creates the executor, and attaches nothing until the provider callback creates
     * imageAnalyzer.
     */
    fun enableBarcodeScan() {
        disableBarcodeScan()
        if (cameraExecutor != null) {
            // A new processor is made on every enable and stored so the next disableBarcodeScan
            // can stop it.
            BarcodeScannerProcessor(context = requireNotNull(context)).let { imageProcessor ->
                barcodeProcessor = imageProcessor
                imageProcessor.barcodeListener = { metadata ->
                    imageProcessor.stop()
                    imageAnalyzer?.clearAnalyzer()
                    // Delivers one barcode per enable. Analysis is unbound, so frames stop while
                    // preview and capture stay bound, until the next enable binds it again.
                    cameraProvider?.unbind(imageAnalyzer)
                    resultListener?.handleResult(metadata.barcode, metadata.barcodeFormat)
                }
                imageAnalyzer?.setAnalyzer(
                    requireNotNull(cameraExecutor),
                    object : ImageAnalysis.Analyzer {
                        override fun analyze(imageProxy: ImageProxy) {
                            try {
                                // Only MlKitException is caught and shown as a toast; any other
                                // exception propagates out of analyze.
                                imageProcessor.processImageProxy(imageProxy)
                            } catch (e: MlKitException) {
                                // A toast needs the main thread; this runs on cameraExecutor.
                                post {
                                    Toast.makeText(
                                        context,
                                        e.localizedMessage,
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                    }
                )
                lifecycleOwner?.let {
                    // Binding the analysis use case again to the same owner restores it after the
                    // barcode listener has unbound it, leaving preview and capture as they are.
                    cameraProvider?.bindToLifecycle(it, CameraSelector.DEFAULT_BACK_CAMERA, imageAnalyzer)
                }
            }
        }
    }

    fun startCamera(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        context?.let { context ->
            cameraExecutor = Executors.newSingleThreadExecutor()
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            // The listener runs on the main executor once the provider is ready, so get() returns
            // without blocking.
            cameraProviderFuture.addListener({
                cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build()
                val surfaceProvider = previewView?.surfaceProvider
                // Hides the spinner and notifies the listener before the use cases are bound, so
                // it fires even if binding fails below.
                finishedLoading()
                preview.setSurfaceProvider(surfaceProvider)

                imageCapture = ImageCapture.Builder().build()
                imageAnalyzer = ImageAnalysis.Builder().build()

                try {
                    // unbindAll clears use cases from an earlier start so the bind below begins
                    // from an empty set.
                    cameraProvider?.unbindAll()
                    cameraProvider?.bindToLifecycle(
                        lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview,
                        imageCapture,
                        imageAnalyzer
                    )
                    // Attaches the barcode analyzer now that imageAnalyzer and the executor both
                    // exist; it also binds imageAnalyzer again, which is already bound.
                    enableBarcodeScan()
                } catch (exc: Exception) {
                    // Binding errors are only logged; the listener's handleError is not called.
                    Timber.e(exc, "Use case binding failed")
                }

            }, ContextCompat.getMainExecutor(context))
            // Enabled right away, outside the provider callback, so the orientation field starts
            // updating before the camera is bound.
            orientationEventListener?.takeIf { it.canDetectOrientation() }?.enable()
        }
    }

    fun stopCamera() {
        disableBarcodeScan()
        // Unbinding stops preview, capture and analysis, while the provider reference is kept.
        cameraProvider?.unbindAll()
        // shutdown lets an analysis task already running finish but rejects new ones.
        cameraExecutor?.shutdown()
        orientationEventListener?.takeIf { it.canDetectOrientation() }?.disable()
    }

    fun setResultListener(resultListener: ResultListener) {
        this.resultListener = resultListener
    }

    private fun finishedLoading() {
        progress?.visibility = View.GONE
        resultListener?.finishedLoading()
    }

    private fun initializeView(attrs: AttributeSet?) {
        // Inflation is skipped in the layout editor and when there are no attributes, leaving
        // previewView and progress null.
        if (attrs != null && !isInEditMode) {
            inflate(context, R.layout.view_ecoscan_camera_view, this).let {
                this.previewView = it.findViewById(R.id.preview)
                this.progress = it.findViewById(R.id.progress)
            }
        }
    }

    /**
     * handleImage and handleError are called on the main executor from takePhoto, and
     * finishedLoading once per provider callback on the main thread.
     */
    interface ResultListener {
        fun handleError(ex: Exception)
        fun handleImage(data: ByteArray, orientation: Int)
        fun handleResult(barcode: String, barcodeFormat: BarcodeFormat)
        fun finishedLoading()
    }
}
