/*
 * Domain-side contract for reading the backend's maintenance state as a Result.
 */
package nl.dalsatra.android.core.domain.backend.data

import nl.dalsatra.android.core.domain.backend.model.MaintenanceResult
import nl.dalsatra.android.core.extensions.Result

interface BackendRepository {
    suspend fun getMaintenance(): Result<MaintenanceResult>
}
