/*
 * Runs the EcoScanOpzet Cordova plug-in end to end through Host. exec starts ScanActivity with a
 * config from src/test/java/example, and the camera sees the scene file named by the camera.scene
 * property. The test picks a result in the validation sheet, and deliverScanResult hands it back.
 * That lets each test check the JSON the JS callback gets, with results coming from
 * Webservice.stub.
 */
package nl.dalsatra.ecoscan.opzet

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import example.Host
import example.pick
import example.titles
import nl.dalsatra.testing.Webservice
import org.apache.cordova.PluginResult
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EcoScanOpzetCordovaPluginTest {

    /**
     * Host.scan sets camera.scene as a system property, which outlives the test, so it is cleared
     * after each one.
     */
    @After
    fun clearScene() {
        System.clearProperty("camera.scene")
    }

    @Test
    fun barcodeScanHandsThePickedCategoryToTheCallback() {
        val host = scan("barcode.json", "barcode.png")

        host.waitForResults().pick(0)
        host.deliverScanResult()

        val answer = host.answer()
        // The answer's flags are the strings "true" and "false", not JSON booleans.
        assertEquals("true", answer.getString("success"))
        assertEquals("false", answer.getString("cancelled"))
        val result = answer.getJSONObject("result")
        assertEquals("PMD", result.getString("category"))
        assertEquals("Plastic, metal and drink cartons", result.getString("product"))
        assertEquals(0.92, result.getDouble("confidence"), 1e-6)
    }

    @Test
    fun barcodeScanningEnabledAgainReadsTheNextBarcode() {
        val host = scan("barcode.json", "barcode.png")
        host.waitForResults()
        // Counts requests recorded for the barcode call; reading it again later shows whether a
        // new one was sent.
        val sent = { Webservice.stub.requests("imageRecognition/validateBarcodeCall").size }
        val before = sent()

        // With scanning enabled again the camera reads the same barcode, which sends another
        // validation request.
        host.scan!!.enableBarcodeScan()

        host.waitUntil { sent() > before }
    }

    @Test
    fun objectScanCropsTheObjectAndHandsThePickToTheCallback() {
        val host = scan("objects.json", "object.png")

        // The crop is checked before the analysis starts.
        host.photographAndAnalyse { crop ->
            // the camera's picture is turned a quarter: the red square lies at 159..319 x 220..420
            assertTrue(crop.cropRect!!.contains(Rect(165, 225, 315, 415)))
        }
        val results = host.waitForResults()
        // The last row, "None of these", is the way out, and the cancellation test picks it.
        assertEquals(listOf("Plastic, metal and drink cartons", "Residual waste", "None of these"), results.titles())
        results.pick(0)
        host.deliverScanResult()

        assertEquals("PMD", host.answer().getJSONObject("result").getString("category"))
    }

    @Test
    fun stoppingAsksFirstAndTheCallbackGetsCancelled() {
        val noValidProduct = scan("objects.json", "object.png")
        noValidProduct.photographAndAnalyse()
        val results = noValidProduct.waitForResults()
        // Picking the last row asks whether to stop, and button_send confirms it.
        results.pick(results.adapter!!.itemCount - 1)
        val sheet = noValidProduct.sheet()!!.requireView()
        assertEquals("Do you want to stop scanning?", sheet.findViewById<TextView>(R.id.question_description).text)
        sheet.findViewById<View>(R.id.button_send).performClick()
        noValidProduct.deliverScanResult()
        assertCancelled(noValidProduct.answer())

        val closed = scan("objects.json", "object.png")
        val scan = closed.scan!!
        closed.waitUntil { scan.findViewById<View>(R.id.button_scan).isShown }
        // Closing from the camera screen cancels without asking first.
        scan.findViewById<View>(R.id.button_close).performClick()
        closed.deliverScanResult()
        assertCancelled(closed.answer())
    }

    @Test
    fun badArgumentsAreRefused() {
        val host = Host.start()
        val config = Host.config(Host.example("barcode.json"))

        // With no argument, without styling, or with styling that lacks primaryForegroundColor,
        // the plug-in answers with an ERROR result and the message compared here.
        host.exec("scan")
        assertEquals("could not found config", host.results.last().strMessage)

        host.exec("scan", JSONObject(config.toString()).apply { remove("styling") })
        assertEquals("could not found styling", host.results.last().strMessage)

        host.exec("scan", JSONObject(config.toString()).apply { getJSONObject("styling").remove("primaryForegroundColor") })
        assertEquals("could not found styling", host.results.last().strMessage)
        assertTrue(host.results.all { it.status == PluginResult.Status.ERROR.ordinal })

        // An unknown action returns false and starts no scan activity.
        assertFalse(host.exec("scanAll", config))
        assertEquals(null, host.scan)
    }

    private fun scan(config: String, scene: String) = Host.scan(config, Host.example(scene))

    /**
     * A cancelled answer has success "false", cancelled "true" and an empty result object.
     */
    private fun assertCancelled(answer: JSONObject) {
        assertEquals("false", answer.getString("success"))
        assertEquals("true", answer.getString("cancelled"))
        assertEquals(0, answer.getJSONObject("result").length())
    }
}
