/*
 * Use case that sends an improvement for a functionality and unique id through AdvicesRepository
 * on the IO dispatcher, exposed as LiveData.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.backgroundData
import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

class ImproveProduct @Inject constructor(
    private val advicesRepository: AdvicesRepository
) {
    /**
     * email and message may be null and are passed through unchanged.
     */
    operator fun invoke(
        functionality: Functionality,
        uniqueId: String,
        email: String?,
        message: String?
    ): LiveData<Result<Boolean>> =
        backgroundData { advicesRepository.improveProduct(functionality, uniqueId, email, message) }
}
