/*
 * Maintenance status; either message is nullable, so it may be absent.
 */
package nl.dalsatra.android.core.domain.backend.model

data class MaintenanceResult (
        val isOffline : Boolean,
        val offlineMessage : String?,
        val shouldUpgradeApp : Boolean,
        val upgradeMessage : String?
)
