/*
 * Declares the validation screen's presenter events, the view's read-only scan inputs and display
 * methods, and a navigator whose exit closes the screen. The presenter reads barcode,
 * barcodeFormat, functionality and recognitionType from the view and never writes them. The
 * lifecycleOwner scopes the presenter's observation of use-case results.
 */
package nl.dalsatra.android.ecoscan.core.presentation.scan.validation

import android.graphics.Bitmap

import androidx.lifecycle.LifecycleOwner

import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

interface ScanValidationContract {

    interface Presenter {

        fun startPresenting()

        fun stopPresenting()

        fun onImproveAdviceClicked(improveAdvice: Boolean, email: String, message: String)

        fun onInfoClicked()

        fun onSendClicked()

    }

    interface View {

        val barcode: String?

        val barcodeFormat: BarcodeFormat?

        val functionality: Functionality

        val lifecycleOwner: LifecycleOwner

        val recognitionType: String?

        fun showBarcodeFeedback(adviceResult: AdviceResult)

        fun showEmptyView()

        /**
         * Both arguments come straight from the result's errorCode and message, and either may be
         * null.
         */
        fun showError(errorCode: Int?, message: String?)

        fun showImproveAdviceFeedback()

        fun showLoading()

        fun showMessage(message: String)

        fun showNotAllowedView()

        fun showPreviewBarcode(text: String)

        fun showPreviewObjects(bitmap: Bitmap)

        fun showResultImproveAdvice(result: Boolean)

        fun showResults(adviceResult: AdviceResult)

    }

    interface Navigator {

        fun exit()

    }

}
