/*
 * Checks a captured image through AdvicesRepository and returns the result as LiveData from
 * backgroundData. Before that, it changes the user's daily scan counter right away. If a barcode
 * is present, the counter goes down by TOTAL_SCANS_DECREASE. If not, it goes up. Both branches
 * make the same validateImage call with every argument.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.backgroundData
import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType

class ValidateImage @Inject constructor(
    private val advicesRepository: AdvicesRepository,
    private val userScanDataRepository: UserScanDataRepository,
) {
    companion object {
        /**
         * Amount passed to decreaseTotalScansToday. With it set to 1, one barcode scan lowers
         * today's count by one.
         */
        private const val TOTAL_SCANS_DECREASE = 1
    }

    operator fun invoke(
        image: ByteArray,
        barcode: String?,
        recognitionType: String?,
        returnType: ReturnType
    ): LiveData<Result<AdviceResult>> {
        return if (barcode != null) {
            userScanDataRepository.decreaseTotalScansToday(TOTAL_SCANS_DECREASE)
            backgroundData { advicesRepository.validateImage(image, barcode, recognitionType, returnType) }
        } else {
            userScanDataRepository.incrementTotalScansToday()
            // The barcode passed on here is always null.
            backgroundData { advicesRepository.validateImage(image, barcode, recognitionType, returnType) }
        }
    }
}
