package nl.dalsatra.android.ecoscan.core.domain.scan

import javax.inject.Inject
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository

/**
 * A picture that carries a barcode is always allowed (it lowers today's count); one without is
 * allowed while today's count is below the daily allowance.
 */
class IsAllowedToValidateObject @Inject constructor(
    private val userScanDataRepository: UserScanDataRepository
) {
    operator fun invoke(barcode: String?): Boolean =
        barcode != null ||
            userScanDataRepository.getTotalScansToday() < userScanDataRepository.getTotalScansADay()
}
