/*
 * Drives a camera scan screen: on start it checks the camera permission, starts the camera, shows
 * today's credit total and picks a mode, then hands captured barcodes or images to the navigator.
 * One flag, cameraScanActive, blocks repeated captures: onCameraClicked sets it, and both validate
 * methods and the start and resume paths clear it. Permission callbacks call back into
 * startPresenting, so a grant or a non-forced denial runs the whole start sequence again.
 */
package nl.dalsatra.android.ecoscan.core.presentation.scan

import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

abstract class BaseScanPresenter(
        private val view: ScanContract.View,
        private val navigator: ScanContract.Navigator,
        private val getTotalCreditsToday: GetTotalCreditsToday,
        private val saveImageData: SaveImageData
) : ScanContract.Presenter {

    /**
     * True from a capture request until a validate call or a restart clears it; while it is true,
     * further camera taps are ignored.
     */
    private var cameraScanActive: Boolean = false

    override fun resumePresenting(barcode: String?) {
        cameraScanActive = false
        view.startCameraView()
        view.setTotalCreditsToday(getTotalCreditsToday())
        // A barcode passed back on resume is stored on the view and forces the OBJECTS mode,
        // whatever mode was shown before.
        barcode?.let {
            view.barcode = it
            view.selectFunctionality(Functionality.OBJECTS)
        }
    }

    override fun startPresenting() {
        if (view.hasCameraPermission()) {
            cameraScanActive = false
            view.startCameraView()
            view.setTotalCreditsToday(getTotalCreditsToday())
            // Keeps the view's current mode, and uses OBJECTS when none has been set.
            view.selectFunctionality(view.functionality ?: Functionality.OBJECTS)
            view.deepLinkUrl?.let {
                // Cleared before validating, so a later startPresenting, such as after a
                // permission grant, does not navigate with the same link again.
                view.deepLinkUrl = null
                validateBarcode(it, BarcodeFormat.QR)
            }
        } else {
            view.requestCameraPermission()
        }
    }

    override fun stopPresenting() {
        view.stopCameraView()
    }

    override fun onCameraClicked() {
        if (cameraScanActive) {
            return
        }
        cameraScanActive = true
        view.captureImage()
    }

    override fun onFunctionalitySwitch(functionality: Functionality) {
        view.selectFunctionality(functionality)
    }

    override fun onPermissionDeniedClicked(forceDenied: Boolean) {
        if (forceDenied) {
            view.showMessagePermissionDenied()
        } else {
            startPresenting()
        }
    }

    override fun onPermissionDeniedInfoButtonClicked() {
        navigator.navigateToSettings()
    }

    override fun onPermissionGrantedClicked() {
        startPresenting()
    }

    override fun onPushNotificationDialogClicked(confirmed: Boolean) {
        // No-op by default.
    }

    override fun validateBarcode(barcode: String, barcodeFormat: BarcodeFormat) {
        navigator.navigateToValidateBarcode(barcode, barcodeFormat)
        // Resetting the guard and the stored barcode after navigating lets the next capture start
        // fresh.
        cameraScanActive = false
        view.barcode = null
    }

    override fun validateImage(data: ByteArray, barcode: String?, orientation: Int) {
        saveImageData(data, orientation)
        navigator.navigateToValidateImage(barcode)
        cameraScanActive = false
        view.barcode = null
    }

}
