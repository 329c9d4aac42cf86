/*
 * Declares the three roles of the scan screen: a presenter that receives lifecycle and UI events,
 * a view with camera, permission and display hooks plus mutable barcode, deep-link and mode state,
 * and a navigator for leaving the screen. BaseScanPresenter implements Presenter and calls into
 * View and Navigator. It reads and writes the view's state properties, so the view owns their
 * storage.
 */
package nl.dalsatra.android.ecoscan.core.presentation.scan

import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

interface ScanContract {

    interface Presenter {

        /**
         * The barcode defaults to null, so callers can resume without a scanned code; in
         * BaseScanPresenter a non-null value switches the view to OBJECTS mode.
         */
        fun resumePresenting(barcode: String? = null)

        fun startPresenting()

        fun stopPresenting()

        fun onCameraClicked()

        fun onFunctionalitySwitch(functionality: Functionality)

        fun onPermissionDeniedClicked(forceDenied: Boolean)

        fun onPermissionDeniedInfoButtonClicked()

        fun onPermissionGrantedClicked()

        fun onPushNotificationDialogClicked(confirmed: Boolean)

        fun validateBarcode(barcode: String, barcodeFormat: BarcodeFormat)

        fun validateImage(data: ByteArray, barcode: String?, orientation: Int)

    }

    interface View {

        var barcode: String?

        var deepLinkUrl: String?

        var functionality: Functionality?

        fun hasCameraPermission(): Boolean

        fun requestCameraPermission()

        fun startCameraView()

        fun stopCameraView()

        fun showPushNotificationDialog()

        fun resumeCamera(barcode: String?)

        fun captureImage()

        fun selectFunctionality(functionality: Functionality)

        fun showMessagePermissionDenied()

        fun setTotalCreditsToday(totalCredits: Int)

        fun enableBarcodeScan()

        fun disableBarcodeScan()

        fun hideAds()

        fun showAds()

    }

    interface Navigator {

        fun navigateToSettings()

        fun navigateToValidateBarcode(barcode: String, barcodeFormat: BarcodeFormat)

        fun navigateToValidateImage(barcode: String?)

    }

}
