/*
 * Pairs a scanned barcode's text with the format it was read in.
 */
package nl.dalsatra.android.ecoscan.core.ui.camera.models

import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat

data class BarcodeMetadata(val barcode: String, val barcodeFormat: BarcodeFormat)
