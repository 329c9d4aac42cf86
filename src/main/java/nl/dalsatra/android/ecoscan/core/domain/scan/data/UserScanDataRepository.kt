/*
 * Contract for per-device scan data: identifiers, privacy type, daily scan counts and limits, and
 * calls to save, refresh and adjust today's count.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.data

interface UserScanDataRepository {

    fun getDeviceId(): String

    fun getPrivacyType(): String

    fun getTotalScansToday(): Int

    fun getTotalScansADay(): Int

    fun saveData(
        deviceId: String?,
        firstInstall: String?,
        privacyType: String?,
        totalScansADay: Int?,
        totalImagesForDay: String?,
    )

    fun updateScanData()

    fun incrementTotalScansToday()

    /**
     * ValidateImage passes 1 here when a barcode is present.
     */
    fun decreaseTotalScansToday(amount: Int)
}
