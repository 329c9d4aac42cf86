/*
 * Runs a camera screen that either checks barcodes or captures a photo, finds objects in it and
 * sends a cropped region on for checking. Lifecycle callbacks go to an injected presenter, and the
 * presenter drives the screen back through the view methods here (startCameraView,
 * selectFunctionality, captureImage and the others). Barcodes from CameraView go straight to
 * presenter.validateBarcode. A photo passes through handleImage, which decodes and rotates it,
 * runs detectObjects and frames the first object found. The analysis button then crops that frame,
 * JPEG-encodes it and calls presenter.validateImage. The visibility of buttonScan, camera and
 * cropImageView together records the current stage, and onBackPressed reads it.
 */
package nl.dalsatra.ecoscan.opzet.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.domain.scan.DetectObjects
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.android.ecoscan.core.ui.camera.CameraView
import com.canhub.cropper.CropImageView
import nl.dalsatra.ecoscan.opzet.R
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanService
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings

@Singleton
class ScanActivity : AppCompatActivity(), ScanContract.View,
    CameraView.ResultListener {

    private lateinit var buttonClose: ImageView
    private lateinit var buttonScan: ImageButton
    private lateinit var buttonStartAnalysis: Button
    private lateinit var camera: CameraView
    private lateinit var cropImageView: CropImageView

    @Inject
    lateinit var presenter: ScanContract.Presenter

    @Inject
    lateinit var ecoScanSettings: EcoScanSettings

    @Inject
    lateinit var detectObjects: DetectObjects

    override var deepLinkUrl: String? = null

    override var functionality: Functionality? = null

    /**
     * Read by the analysis button when it sends a cropped image; nothing in this class assigns it,
     * so any value arrives through the View contract.
     */
    override var barcode: String? = null

    companion object {

        private const val CAMERA_PERMISSIONS_REQUEST_CODE = 1002

        private const val INTENT_FUNCTIONALITY = "intent_functionality"

        /**
         * The functionality travels as a Serializable extra under INTENT_FUNCTIONALITY, and
         * onCreate reads it back under the same key; the return inside apply makes the Intent
         * itself the result.
         */
        fun createIntent(activity: Activity, functionality: Functionality): Intent {
            Intent(activity, ScanActivity::class.java).apply {
                putExtra(INTENT_FUNCTIONALITY, functionality)
                return this
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before setupView, which reads ecoScanSettings for its colors, and
        // before any presenter call.
        EcoScanService.inject(this)
        // This is read before setupView because the title depends on it; a missing extra leaves
        // null, which selects the image-validation title.
        functionality = intent?.getSerializableExtra(INTENT_FUNCTIONALITY) as Functionality?
        setContentView(R.layout.fragment_scan)
        setupView()
        setupListeners()
    }

    override fun onDestroy() {
        EcoScanService.destroyScanActivity()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from the launched screen is passed on as this screen's own result and closes
        // it; result codes other than the two handled here, such as RESULT_CANCELED, change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data)
            finish()
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            // Returned without a result: continue scanning with the given barcode
            resumeCamera(data?.getStringExtra("barcode"))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first entry is checked, since this class only ever requests CAMERA. An empty
        // grantResults, as when the request is interrupted, counts as denied, and with an empty
        // permissions array nothing reaches the presenter.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            presenter.onPermissionGrantedClicked()
        } else {
            // The presenter gets true when the system would not show a rationale, which is the
            // case once the user has chosen not to be asked again.
            permissions.firstOrNull()?.let { permission ->
                presenter.onPermissionDeniedClicked(
                    !ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    )
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Presenting is started here and stopped in onStop before super, so the presenter only
        // runs while the screen is visible.
        presenter.startPresenting()
    }

    override fun onStop() {
        presenter.stopPresenting()
        super.onStop()
    }

    /**
     * The scan button's visibility acts as the state check. When it is hidden after handleImage
     * shows a captured photo, back resumes presenting instead of leaving the screen. Barcode mode
     * hides the button too, so there back leaves unless a cropped photo is shown.
     */
    override fun onBackPressed() {
        if (buttonScan.visibility == View.VISIBLE ||
            functionality == Functionality.BARCODE && cropImageView.visibility != View.VISIBLE
        ) {
            super.onBackPressed()
        } else {
            presenter.resumePresenting(null)
        }
    }

    override fun captureImage() {
        camera.takePhoto()
    }

    override fun disableBarcodeScan() {
        camera.disableBarcodeScan()
    }

    override fun enableBarcodeScan() {
        camera.enableBarcodeScan()
    }

    override fun handleResult(barcode: String, barcodeFormat: BarcodeFormat) {
        presenter.validateBarcode(barcode, barcodeFormat)
    }

    override fun hasCameraPermission(): Boolean {
        // Before Android M, camera permission is granted at install time, so only newer versions
        // need the runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun setTotalCreditsToday(totalCredits: Int) {

    }

    override fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below M nothing is requested; hasCameraPermission already returns true there.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun resumeCamera(barcode: String?) {
        presenter.resumePresenting(barcode)
    }

    override fun selectFunctionality(functionality: Functionality) {
        this.functionality = functionality
        // In barcode mode results come through handleResult, so the capture button is hidden.
        // Object mode shows it for photos. Any other value is still stored, but the scanner and
        // button stay as they were.
        when (functionality) {
            Functionality.BARCODE -> {
                enableBarcodeScan()
                buttonScan.visibility = View.GONE
            }
            Functionality.OBJECTS -> {
                disableBarcodeScan()
                buttonScan.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    override fun showMessagePermissionDenied() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.scan_error_permission_denied_title)
            .setMessage(R.string.scan_error_permission_denied_message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                presenter.onPermissionDeniedInfoButtonClicked()
            }
            .show()
    }

    override fun startCameraView() {
        // Going back to the live camera also hides the crop view and analysis button that
        // handleImage may have shown.
        camera.startCamera(this)
        camera.setResultListener(this)
        camera.visibility = View.VISIBLE
        buttonStartAnalysis.visibility = View.GONE
        cropImageView.visibility = View.GONE
    }

    override fun stopCameraView() {
        camera.stopCamera()
    }

    override fun finishedLoading() {
        buttonScan.visibility = View.VISIBLE
    }

    //region CameraView.ResultListener

    override fun handleError(ex: Exception) {
        Toast.makeText(this, R.string.scan_take_picture_error_message, Toast.LENGTH_LONG).show()
        // After a failed capture the presenter resumes without a barcode.
        presenter.resumePresenting(null)
    }

    override fun handleImage(data: ByteArray, orientation: Int) {

        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        // The scan button is hidden at once, so during detection onBackPressed resumes presenting
        // instead of leaving the screen.
        buttonScan.visibility = View.GONE
        // Orientation is used as degrees; with 90, a 4000x3000 image becomes 3000x4000.
        val rotatedBitmap = rotate(bitmap, orientation.toFloat())
        cropImageView.setImageBitmap(rotatedBitmap)
        // The overlay stays off until an object has been found.
        cropImageView.isShowCropOverlay = false
        // Observed with this activity as lifecycle owner. Other statuses, such as loading, are
        // ignored. An ERROR without objects takes the same path as zero objects: the camera
        // resumes and a toast is shown.
        detectObjects.invoke(rotatedBitmap).observe(this) { objectResult ->
            if (listOf(
                    Result.Status.ERROR,
                    Result.Status.SUCCESS
                ).contains(objectResult.status)
            ) {
                // Only the first detected object is used. Its bounds come from the rotated bitmap,
                // so they match the image in cropImageView. Turning off auto-zoom and disabling
                // the view keeps the user from moving the frame.
                objectResult.data?.objects?.firstOrNull()?.let {
                    camera.visibility = View.GONE
                    buttonStartAnalysis.visibility = View.VISIBLE
                    cropImageView.visibility = View.VISIBLE
                    cropImageView.isShowCropOverlay = true
                    cropImageView.cropRect = it.bounds
                    cropImageView.isAutoZoomEnabled = false
                    cropImageView.isEnabled = false
                } ?: run {
                    presenter.resumePresenting(null)
                    Toast.makeText(
                        this,
                        R.string.scan_object_recognition_zero_objects,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun toByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // Quality 100 is the JPEG maximum.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        return stream.toByteArray()
    }

    private fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        // If rotation throws, the unrotated input bitmap is returned instead.
        var result = bitmap
        try {
            val matrix = Matrix().apply { postRotate(degrees) }
            result = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            )
        } catch (e: Exception) { }

        return result
    }

    private fun setupView() {
        // The title is fixed at creation; a later selectFunctionality call does not change it.
        title = if (functionality == Functionality.BARCODE) {
            getString(R.string.scan_title_barcode_validation)
        } else {
            getString(R.string.scan_title_image_validation)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        buttonClose = findViewById(R.id.button_close)
        buttonScan = findViewById<ImageButton>(R.id.button_scan).also {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // settings must hold a valid color such as a #RRGGBB value.
            it.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(ecoScanSettings.primaryBackgroundColor))
        }
        buttonStartAnalysis = findViewById<Button>(R.id.button_start_analysis).also {
            it.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(ecoScanSettings.primaryBackgroundColor))
            it.setTextColor(Color.parseColor(ecoScanSettings.primaryForegroundColor))
        }
        camera = findViewById(R.id.camera)
        cropImageView = findViewById(R.id.crop_image_view)
    }

    private fun setupListeners() {

        buttonClose.setOnClickListener {
            // The close button uses the same stage logic as the system back button.
            onBackPressed()
        }

        buttonScan.setOnClickListener {
            presenter.onCameraClicked()
        }

        buttonStartAnalysis.setOnClickListener {
            // The crop is requested at 300 by 300. If the view returns no bitmap, nothing is sent.
            cropImageView.getCroppedImage(300, 300)?.let { bitmap ->
                toByteArray(bitmap)?.let { imageBytes ->
                    presenter.validateImage(imageBytes, barcode, 0)
                }
            }
        }
    }

    /**
     * These View contract callbacks have no effect on this screen.
     */
    override fun showAds() { }

    override fun hideAds() { }

    override fun showPushNotificationDialog() { }

}
