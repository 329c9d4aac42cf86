/*
 * Robolectric tests of ScanActivity in barcode mode, covering its title, the colours it takes from
 * EcoScanSettings and its close button. barcodeIntent grants the camera permission and starts
 * EcoScanService with fixed settings before building the intent, so every activity finds its
 * configuration in place. The two colour strings passed there are the ones the first test expects
 * on the buttons.
 */
package nl.dalsatra.ecoscan.opzet.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.ecoscan.opzet.R
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanService
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {

    @Test
    fun barcodeModeShowsTheBarcodeTitleAndTheStylingColours() {
        // setup() runs the activity through to resumed, so the styled buttons are laid out.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, barcodeIntent()).setup().get()

        assertEquals("Scan a barcode", scan.title)
        assertEquals(
            Color.parseColor("#112233"),
            scan.findViewById<ImageButton>(R.id.button_scan).backgroundTintList!!.defaultColor
        )
        val startAnalysis = scan.findViewById<Button>(R.id.button_start_analysis)
        // The first EcoScanSettings colour tints both buttons; the second is the start-analysis
        // text colour.
        assertEquals(Color.parseColor("#112233"), startAnalysis.backgroundTintList!!.defaultColor)
        assertEquals(Color.parseColor("#445566"), startAnalysis.currentTextColor)
    }

    @Test
    fun closeInBarcodeModeLeavesWhileTheCameraIsStillLoading() {
        // Stopping after start leaves the camera still loading, when the scan button is expected
        // to be GONE and close must still leave.
        val scan = Robolectric.buildActivity(ScanActivity::class.java, barcodeIntent()).create().start().get()
        assertEquals(View.GONE, scan.findViewById<View>(R.id.button_scan).visibility)

        scan.findViewById<View>(R.id.button_close).performClick()

        assertTrue(scan.isFinishing)
    }

    private fun barcodeIntent(): Intent {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA)
        // Each test starts the service again with the same settings before the intent is built, so
        // the activity reads these colours.
        EcoScanService.start(
            application,
            WebserviceSettings(10, "client_ANDROID", "test", "https://test-backend.example/Webservice/", "1.0.0", "key"),
            EcoScanSettings("#112233", "#445566", Uri.parse("file:///android_asset/model.tflite"))
        )
        // createIntent needs a calling activity, so a plain Activity is set up for it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        return ScanActivity.createIntent(caller, Functionality.BARCODE)
    }
}
