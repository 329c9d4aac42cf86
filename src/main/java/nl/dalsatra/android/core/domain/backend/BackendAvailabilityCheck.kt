/*
 * Use case that reports whether the backend is offline or requires an app upgrade.
 */
package nl.dalsatra.android.core.domain.backend

import androidx.lifecycle.LiveData
import javax.inject.Inject
import nl.dalsatra.android.core.domain.backend.data.BackendRepository
import nl.dalsatra.android.core.domain.backend.model.MaintenanceResult
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.core.extensions.backgroundData

class BackendAvailabilityCheck @Inject constructor(
    private val backendRepository: BackendRepository
) {
    /**
     * Every invoke calls backgroundData afresh with a lambda around getMaintenance and returns the
     * LiveData it builds.
     */
    operator fun invoke(): LiveData<Result<MaintenanceResult>> = backgroundData { backendRepository.getMaintenance() }
}
