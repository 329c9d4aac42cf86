/*
 * Permission state for analytics: unknown, denied or granted.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

enum class PermissionAnalytics {
    UNKNOWN,
    PERMISSION_DENIED,
    PERMISSION_GRANTED
}
