/*
 * Runs the validation screen shown after a scan, in whichever mode the view reports. Starting
 * shows a preview: either the barcode text, or a bitmap decoded from the saved image bytes plus a
 * not-allowed notice when the object check fails. Send submits the barcode or image to a use case
 * whose result is observed through an androidx Observer bound to the view's lifecycle owner, and
 * each status update is mapped to a loading, error or result view. The uniqueId from a successful
 * response is kept so that a later improve-advice request can refer to it.
 */
package nl.dalsatra.android.ecoscan.core.presentation.scan.validation

import android.graphics.BitmapFactory

import androidx.lifecycle.Observer

import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

import timber.log.Timber

abstract class BaseScanValidationPresenter(
        private val view: ScanValidationContract.View,
        private val navigator: ScanValidationContract.Navigator,
        private val getImageData: GetImageData,
        private val improveProduct: ImproveProduct,
        private val isAllowedToValidateObject: IsAllowedToValidateObject,
        private val returnType: ReturnType,
        private val validateBarcode: ValidateBarcode,
        private val validateImage: ValidateImage
) : ScanValidationContract.Presenter {

    /**
     * Copied only from a successful validation response and null before one arrives, so
     * improve-advice clicks do nothing until then.
     */
    private var uniqueId: String? = null

    override fun startPresenting() {
        when (view.functionality) {
            Functionality.BARCODE -> startBarcodeFunctionality()
            Functionality.OBJECTS -> startImageFunctionality()
        }
    }

    override fun stopPresenting() {
        navigator.exit()
    }

    /**
     * Does nothing when improveAdvice is false or no id is stored; otherwise the feedback is sent
     * with the current mode and the stored id.
     */
    override fun onImproveAdviceClicked(improveAdvice: Boolean, email: String, message: String) {
        if (improveAdvice) {
            uniqueId?.let { id ->
                improveProduct(view.functionality, id, email, message)
                        .observe(view.lifecycleOwner, Observer {
                            retrieveImproveAdviceResponse(it)
                        })
            }
        }
    }

    override fun onInfoClicked() {
        view.showImproveAdviceFeedback()
    }

    override fun onSendClicked() {
        when (view.functionality) {
            Functionality.BARCODE -> validateBarcode()
            Functionality.OBJECTS -> validateObject()
        }
    }

    private fun startBarcodeFunctionality() {
        view.barcode?.let {
            view.showPreviewBarcode(it)
        }
    }

    private fun startImageFunctionality() {
        // With no saved image bytes there is no preview and no allowed check at all.
        getImageData()?.let {
            view.showPreviewObjects(BitmapFactory.decodeByteArray(it, 0, it.size))
            // The view's barcode is passed as it is, so the check may receive null.
            if (!isAllowedToValidateObject(view.barcode)) {
                view.showNotAllowedView()
            }
        }
    }

    private fun validateBarcode() {
        val barcode = view.barcode
        val barcodeFormat = view.barcodeFormat

        // Both values are required; if either is missing, Send does nothing and no loading view is
        // shown.
        if (barcode == null || barcodeFormat == null) {
            return
        }

        view.showLoading()
        validateBarcode(barcode, barcodeFormat, view.recognitionType, returnType)
                .observe(view.lifecycleOwner, Observer {
                    retrieveValidatedBarcodeResponse(it)
                })
    }

    private fun retrieveImproveAdviceResponse(result: Result<Boolean>) {
        when (result.status) {
            // A success without data leaves the view unchanged, while an error is reported as a
            // false result.
            Result.Status.SUCCESS -> view.showResultImproveAdvice(result.data ?: return)
            Result.Status.ERROR -> view.showResultImproveAdvice(false)
            Result.Status.LOADING -> Timber.i("Loading improve admin")
            else -> {}
        }
    }

    private fun retrieveValidatedBarcodeResponse(result: Result<AdviceResult>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                // A success without data is ignored, so the loading view shown in validateBarcode
                // stays on screen.
                val adviceResult = result.data ?: return

                uniqueId = adviceResult.uniqueId

                // The optional message is shown in addition to the result or feedback view, not
                // instead of it.
                adviceResult.message?.let {
                    view.showMessage(it)
                }

                // An unrecognised barcode gets a feedback view built from the same result, whereas
                // an unrecognised image in retrievedValidatedObjectResponse gets an empty view.
                if (adviceResult.isRecognised) {
                    view.showResults(adviceResult)
                } else {
                    view.showBarcodeFeedback(adviceResult)
                }
            }
            Result.Status.ERROR -> view.showError(result.errorCode, result.message)
            Result.Status.LOADING -> view.showLoading()
            else -> {}
        }
    }

    private fun validateObject() {
        val data = getImageData()

        // Without saved image bytes, Send does nothing.
        if (data == null) return

        view.showLoading()
        // The image is sent with whatever barcode the view holds, possibly null.
        validateImage(data, view.barcode, view.recognitionType, returnType)
                .observe(view.lifecycleOwner, Observer {
                    retrievedValidatedObjectResponse(it)
                })
    }

    private fun retrievedValidatedObjectResponse(result: Result<AdviceResult>) {
        when (result.status) {
            Result.Status.SUCCESS -> {
                val adviceResult = result.data ?: return

                uniqueId = adviceResult.uniqueId

                adviceResult.message?.let {
                    view.showMessage(it)
                }

                if (adviceResult.isRecognised) {
                    view.showResults(adviceResult)
                } else {
                    view.showEmptyView()
                }
            }
            Result.Status.ERROR -> view.showError(result.errorCode, result.message)
            Result.Status.LOADING -> view.showLoading()
            else -> {}
        }
    }

}
