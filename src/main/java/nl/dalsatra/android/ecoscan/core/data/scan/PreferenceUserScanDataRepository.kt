/*
 * Keeps a device's scan quota state in SecurePreferences: a lazily created device id, the
 * analytics permission choice, a daily scan limit, and today's scan count tied to a stored day
 * string. updateScanData rolls the count over when the stored day differs from the current one.
 * The increment and decrease methods both read the stored count and write back the adjusted value.
 * saveData lets callers overwrite any subset of these keys.
 */
package nl.dalsatra.android.ecoscan.core.data.scan

import android.content.Context
import de.adorsys.android.securestoragelibrary.SecurePreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.PermissionAnalytics

class PreferenceUserScanDataRepository @Inject constructor(
    private val context: Context
) : UserScanDataRepository {

    companion object {
        private const val KEY_FIRST_INSTALL = "user_scan_first_install"
        private const val KEY_PERMISSION_FOR_ANALYTICS = "user_scan_permission_for_analytics"
        private const val KEY_TOTAL_SCANS_A_DAY = "user_scan_total_images_a_day"
        private const val KEY_TOTAL_SCANS_FOR_DAY = "user_scan_total_images_for_day"
        private const val KEY_TOTAL_SCANS_TODAY = "user_scan_total_images_today"
        private const val KEY_DEVICE_ID = "user_scan_device_id"
        /**
         * Default daily limit, returned only while no limit has been saved through saveData.
         */
        private const val TOTAL_SCANS_A_DAY = 10
        /**
         * Days are compared as plain formatted strings in the device's default time zone, so the
         * rollover follows the local clock.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }

    override fun decreaseTotalScansToday(amount: Int) {
        // No lower bound is applied, so the stored count can drop below zero, and a negative
        // amount raises it.
        SecurePreferences.setValue(context, KEY_TOTAL_SCANS_TODAY, getTotalScansToday() - amount)
    }

    override fun getDeviceId(): String {
        // A missing key yields null, which triggers creation, so later calls return the same
        // persisted id.
        return SecurePreferences.getStringValue(context, KEY_DEVICE_ID, null) ?: createDeviceId()
    }

    override fun getPrivacyType(): String {
        return SecurePreferences.getStringValue(
            context, KEY_PERMISSION_FOR_ANALYTICS, PermissionAnalytics.UNKNOWN.name
        ) ?: PermissionAnalytics.UNKNOWN.name
    }

    override fun getTotalScansADay(): Int {
        // Falls back to 10 when no limit is stored.
        return SecurePreferences.getIntValue(context, KEY_TOTAL_SCANS_A_DAY, TOTAL_SCANS_A_DAY)
    }

    override fun getTotalScansToday(): Int {
        return SecurePreferences.getIntValue(context, KEY_TOTAL_SCANS_TODAY, 0)
    }

    override fun incrementTotalScansToday() {
        SecurePreferences.setValue(context, KEY_TOTAL_SCANS_TODAY, getTotalScansToday() + 1)
    }

    /**
     * Each null argument leaves its key untouched. totalImagesForDay sets the stored day string,
     * not the count.
     */
    override fun saveData(
        deviceId: String?,
        firstInstall: String?,
        privacyType: String?,
        totalScansADay: Int?,
        totalImagesForDay: String?
    ) {
        if (deviceId != null) {
            SecurePreferences.setValue(context, KEY_DEVICE_ID, deviceId)
        }
        if (firstInstall != null) {
            SecurePreferences.setValue(context, KEY_FIRST_INSTALL, firstInstall)
        }
        if (privacyType != null) {
            SecurePreferences.setValue(context, KEY_PERMISSION_FOR_ANALYTICS, privacyType)
        }
        if (totalScansADay != null) {
            SecurePreferences.setValue(context, KEY_TOTAL_SCANS_A_DAY, totalScansADay)
        }
        if (totalImagesForDay != null) {
            SecurePreferences.setValue(context, KEY_TOTAL_SCANS_FOR_DAY, totalImagesForDay)
        }
    }

    // Records the first install date and resets today's scan count when the day has changed.
    override fun updateScanData() {
        val today = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(Date())
        if (!SecurePreferences.contains(context, KEY_FIRST_INSTALL)) {
            SecurePreferences.setValue(context, KEY_FIRST_INSTALL, today)
        }
        // First run, where no day is stored yet, so start the count at zero.
        if (!SecurePreferences.contains(context, KEY_TOTAL_SCANS_FOR_DAY)) {
            SecurePreferences.setValue(context, KEY_TOTAL_SCANS_FOR_DAY, today)
            SecurePreferences.setValue(context, KEY_TOTAL_SCANS_TODAY, 0)
        } else {
            val current = SecurePreferences.getStringValue(context, KEY_TOTAL_SCANS_FOR_DAY, today)
            // A different stored day, such as yesterday's, resets the count to 0. The same day
            // keeps it.
            if (current != null && current != today) {
                SecurePreferences.setValue(context, KEY_TOTAL_SCANS_TODAY, 0)
            }
            SecurePreferences.setValue(context, KEY_TOTAL_SCANS_FOR_DAY, today)
        }
    }

    private fun createDeviceId(): String {
        val uuid = UUID.randomUUID()
        // Saved before returning so that later getDeviceId calls find it.
        SecurePreferences.setValue(context, KEY_DEVICE_ID, uuid.toString())
        return uuid.toString()
    }
}
