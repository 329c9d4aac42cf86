/*
 * Fetches a maintenance and upgrade status document through S3Api and turns it into a Result of
 * MaintenanceResult. getMaintenance reads the global offline flag and message, finds the upgrade
 * entry for the configured client id, and compares its minimal Android version code with the
 * installed one; getMessage picks the localized text for both. When the app is offline or needs an
 * upgrade, the filled MaintenanceResult comes back inside an error Result, so callers get the
 * messages either way.
 */
package nl.dalsatra.android.core.data.network

import java.util.Locale
import javax.inject.Inject
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.exceptions.NoConnectivityException
import nl.dalsatra.android.core.data.network.api.S3Api
import nl.dalsatra.android.core.data.network.models.s3.MaintenanceMessage
import nl.dalsatra.android.core.domain.backend.data.BackendRepository
import nl.dalsatra.android.core.domain.backend.model.MaintenanceResult
import nl.dalsatra.android.core.extensions.Result

class S3BackendRepository @Inject constructor(
    private val s3Api: S3Api,
    private val settings: WebserviceSettings
) :
    BackendRepository {

    override suspend fun getMaintenance(): Result<MaintenanceResult> {
        try {
            val response = s3Api.getMaintenance()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    val offline = body.maintenance.isOffline
                    val maintenanceMessage = getMessage(body.maintenance.messages)
                    // Only the first entry with a matching client id counts; when no entry
                    // matches, the client is treated as not allowed.
                    val upgrade = body.upgrades.firstOrNull { it.clientId == settings.clientId }
                    upgrade?.let {
                        // The comparison is strict: a minimum of 42 with installed code 42 needs
                        // no upgrade, while installed 41 does.
                        val upgradeNeeded = it.minimalAppCodeAndroid > settings.appVersionCode
                        val message = getMessage(it.messages)
                        val maintenanceResult = MaintenanceResult(
                            offline,
                            maintenanceMessage,
                            upgradeNeeded,
                            message
                        )
                        // The error carries the same MaintenanceResult as a success would, so the
                        // caller can still show both messages.
                        return if (offline || upgradeNeeded) {
                            Result.error(123, "error", maintenanceResult)
                        } else {
                            Result.success(maintenanceResult)
                        }
                    } ?: run {
                        return clientNotAllowed()
                    }
                }
            }
        } catch (e: NoConnectivityException) {
            // Lack of connectivity is reported as offline with the exception's message as the
            // maintenance text and no upgrade.
            return Result.error(700, "offline", MaintenanceResult(true, e.message, false, null))
        }
        // An unsuccessful HTTP response or a null body ends here and counts as no maintenance and
        // no upgrade, so the app carries on.
        return Result.success(MaintenanceResult(false, null, false, null))
    }

    /**
     * Marks the app as both offline and needing an upgrade, with one fixed text used for both
     * messages.
     */
    private fun clientNotAllowed(): Result<MaintenanceResult> {
        return Result.error(
            1337, "client not allowed", MaintenanceResult(
            true,
            "This app has been restricted to use our backend. " +
                    "Please contact Example Software for more information.",
            true,
            "This app has been restricted to use our backend. " +
                    "Please contact Example Software for more information."
        )
        )
    }

    // Falls back to the English message when none matches the device language
    private fun getMessage(messages: List<MaintenanceMessage>): String? {
        // Only the language code is compared, e.g. "nl" from nl_NL. Without an "en" entry,
        // including for an empty list, there is no message.
        val language = Locale.getDefault().language
        return messages.firstOrNull { maintenanceMessage ->
            maintenanceMessage.language == language
        }?.message ?: messages.firstOrNull { it.language == "en" }?.message
    }
}
