/*
 * Use case that asks AdvicesRepository to validate a barcode and exposes loading, then the
 * AdviceResult, as LiveData.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.backgroundData
import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType

class ValidateBarcode @Inject constructor(
    private val advicesRepository: AdvicesRepository
) {
    operator fun invoke(
        barcode: String,
        barcodeFormat: BarcodeFormat,
        recognitionType: String?,
        returnType: ReturnType
    ): LiveData<Result<AdviceResult>> =
        backgroundData {
            // Runs on the IO dispatcher through backgroundData; a null recognitionType is passed
            // on as given.
            advicesRepository.validateBarcode(barcode, barcodeFormat, recognitionType, returnType)
        }
}
