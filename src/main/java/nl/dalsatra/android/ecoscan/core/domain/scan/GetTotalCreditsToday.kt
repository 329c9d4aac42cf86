package nl.dalsatra.android.ecoscan.core.domain.scan

import javax.inject.Inject
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository

/**
 * The picture recognitions left today: the daily allowance less today's count.
 */
class GetTotalCreditsToday @Inject constructor(
    private val userScanDataRepository: UserScanDataRepository
) {
    operator fun invoke(): Int =
        userScanDataRepository.getTotalScansADay() - userScanDataRepository.getTotalScansToday()
}
