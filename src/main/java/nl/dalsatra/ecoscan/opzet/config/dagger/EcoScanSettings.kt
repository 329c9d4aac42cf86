/*
 * Startup settings holding two color strings and a Uri, which start passes into AppModule.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import android.net.Uri

data class EcoScanSettings(
    val primaryBackgroundColor: String,
    val primaryForegroundColor: String,
    val localModelUri: Uri
)
