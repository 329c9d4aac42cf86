/*
 * Barcode formats keyed by a system name string. findItemBySystemName checks the values in order
 * and returns UNKNOWN when the name is null or matches none.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

enum class BarcodeFormat(val systemName: String) {
    EAN_8("EAN_8"),
    EAN_13("EAN_13"),
    QR("QR"),
    UNKNOWN("UNKNKOWN");

    companion object {
        fun findItemBySystemName(systemName: String?): BarcodeFormat {
            for (format in values()) {
                if (format.systemName == systemName) {
                    return format
                }
            }
            return UNKNOWN
        }
    }
}
