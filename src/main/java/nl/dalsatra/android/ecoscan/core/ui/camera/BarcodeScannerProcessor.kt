/*
 * Runs ML Kit barcode scanning on camera frames, limited to EAN-8, EAN-13 and QR codes, and passes
 * accepted codes to barcodeListener. VisionProcessorBase calls detectInImage for each frame and
 * routes the outcome to onSuccess or onFailure. Only the first barcode of a frame is used, and its
 * value must match the previous accepted read before being reported.
 */
package nl.dalsatra.android.ecoscan.core.ui.camera

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.ui.camera.models.BarcodeMetadata
import timber.log.Timber

/** Processor for the barcode detector. */
class BarcodeScannerProcessor(context: Context) : VisionProcessorBase<List<Barcode>>(context) {
    var barcodeListener: ((BarcodeMetadata)->Unit)? = null
    private val barcodeScanner: BarcodeScanner
    /**
     * Holds the previously accepted read; a new value is stored here and reported only when the
     * next frame repeats it.
     */
    private var latestBarcode = ""

    init {
        val options =
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_EAN_8, Barcode.FORMAT_EAN_13, Barcode.FORMAT_QR_CODE)
                .build()

        barcodeScanner = BarcodeScanning.getClient(options)
    }

    override fun stop() {
        super.stop()
        // Also releases the ML Kit client, so this processor cannot detect again after stop.
        barcodeScanner.close()
    }

    override fun detectInImage(image: InputImage): Task<List<Barcode>> {
        return barcodeScanner.process(image)
    }

    override fun onSuccess(results: List<Barcode>) {
        if (results.isNotEmpty()) {
            val firstBarcode = results.first()
            val format = when (firstBarcode.format) {
                Barcode.FORMAT_EAN_8 -> BarcodeFormat.EAN_8
                Barcode.FORMAT_EAN_13 -> BarcodeFormat.EAN_13
                Barcode.FORMAT_QR_CODE -> BarcodeFormat.QR
                else -> BarcodeFormat.UNKNOWN
            }
            val barcode = firstBarcode.rawValue?: ""
            if (isValidBarcode(format, barcode)) {
                // Only report a barcode once it has been read twice in a row
                if (barcode == latestBarcode) {
                    barcodeListener?.let { it(BarcodeMetadata(barcode, format)) }
                } else {
                   // A differing value replaces the stored one, so reads A, B, B report B on the
                   // third frame, and each further B reports again.
                   latestBarcode = barcode
                }
            }
        }

    }

    /**
     * EAN codes are accepted as read; QR codes only when their text contains ecoscan in any letter
     * case, and unknown formats never.
     */
    private fun isValidBarcode(barcodeFormat: BarcodeFormat, barcode: String): Boolean {
        return listOf(BarcodeFormat.EAN_8, BarcodeFormat.EAN_13)
            .contains(barcodeFormat) || (barcodeFormat == BarcodeFormat.QR && barcode.contains("ecoscan", ignoreCase = true))
    }


    override fun onFailure(e: Exception) {
        // Failures are only logged, and no listener is told.
        Timber.e(e, "Barcode detection failed $e")
    }

}
