package nl.dalsatra.ecoscan.opzet

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import example.Host
import java.awt.Color
import java.net.ServerSocket
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality
import nl.dalsatra.testing.Scenes
import nl.dalsatra.testing.Webservice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanFlowTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun clearScene() {
        // Scene.jpeg reads this process-wide property on every frame, so leaving it set would show
        // this test's picture to the next test's camera.
        System.clearProperty("camera.scene")
    }

    @Test
    fun anUnknownBarcodeLeadsToAPictureThatCarriesIt() {
        // The barcode is drawn by ZXing as an EAN-13. This scenario expects the object-scan
        // question title in answer to it.
        val host = Host.scan("barcode.json", Scenes.barcode("4006381333931"))
        host.waitUntil { host.sheetText(R.id.question_title) == context.getString(R.string.barcode_question_scan_object_title) }

        // Scene caches by path, so changing the property before pressing send makes the next
        // capture read the object picture instead of the barcode scene.
        System.setProperty("camera.scene", Host.example("object.png").path)
        host.sheet()!!.requireView().findViewById<TextView>(R.id.button_send).performClick()
        // A null sheet means it has closed, which is when host.scan holds the follow-up scan.
        host.waitUntil { host.sheet() == null }
        val scan = host.scan!!
        assertEquals(Functionality.OBJECTS, scan.functionality)
        // The follow-up scan is in OBJECTS mode but still carries the barcode read earlier.
        assertEquals("4006381333931", scan.barcode)

        host.photographAndAnalyse()
        host.waitForResults()
        // last() takes the newest validation request, because the shared stub keeps requests from
        // earlier scans and earlier tests.
        assertEquals("4006381333931", Webservice.stub.requests("imageRecognition/validateImageCall").last()["barcode"])
    }

    @Test
    fun anUnrecognisedPictureShowsTheEmptyResults() {
        // A flat coloured square with no barcode in it; the expected outcome is the empty-results
        // message.
        val host = Host.scan("objects.json", Scenes.square(Color(0x20, 0x40, 0xF0)))

        host.photographAndAnalyse()

        host.waitUntil { host.sheetText(R.id.message_title) == context.getString(R.string.scan_validation_empty_results_title) }
    }

    @Test
    fun feedbackOnTheAdviceIsSentOnlyWhenConfirmed() {
        val host = Host.scan("barcode.json", Host.example("barcode.png"))
        host.waitForResults()
        // A lambda, so each call recounts the improve requests at that moment.
        val sent = { Webservice.stub.requests("imageRecognition/improveProductCall").size }
        // The count is taken as a baseline because the stub is shared by every test in the sandbox
        // and may already hold improve requests.
        val before = sent()

        host.improveAdvice("It is a juice carton", DialogInterface.BUTTON_POSITIVE)
        host.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.scan_validation_info_results_success) }
        assertEquals("It is a juice carton", Webservice.stub.requests("imageRecognition/improveProductCall").last()["message"])

        // An empty message is still sent, since it is counted in before + 2, but the fail toast is
        // expected this time.
        host.improveAdvice("", DialogInterface.BUTTON_POSITIVE)
        host.waitUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.scan_validation_info_results_fail) }

        host.improveAdvice("Never mind", DialogInterface.BUTTON_NEGATIVE)
        // waitUntil with a purely time-based condition waits half a second (500_000_000 ns),
        // giving any request from the negative click time to arrive before counting.
        val end = System.nanoTime() + 500_000_000
        host.waitUntil { System.nanoTime() > end }
        // Three dialogs with two positive answers: with before = 5 the count must be 7, so the
        // negative answer sent nothing.
        assertEquals(before + 2, sent())
    }

    @Test
    fun theCameraWaitsForItsPermission() {
        // Without the permission, the screen must ask for it before the camera can produce
        // results.
        val host = Host.scan("barcode.json", Host.example("barcode.png"), cameraPermission = false)
        val scan = host.scan!!
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(scan).lastRequestedPermission.requestedPermissions.toList())
        // Popping the activity started for the permission request leaves the settings intent as
        // the next one.
        shadowOf(scan).nextStartedActivity // the system's permission question

        // Denial is simulated by calling the result callback directly. The dialog's positive
        // button is then expected to open this app's details in settings.
        scan.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted to the main looper so that the settings activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(scan).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)

        // The permission is granted in the shadow as well as through the callback, so a later
        // permission check also passes. Results arriving show that the camera starts once it is
        // allowed.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        scan.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        host.waitForResults()
    }

    @Test
    fun webserviceFailuresShowTheirErrorView() {
        // ServerSocket(0) takes a free port and use closes it again, so connecting to it is very
        // likely refused rather than answered.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The block overrides the url from the JSON, pointing this scan's webservice at the closed
        // port.
        val noAnswer = Host.scan("barcode.json", Host.example("barcode.png")) {
            put("url", "http://127.0.0.1:$closedPort/Webservice/")
        }
        // The wait is for any title, so a wrong title fails in the assertion below rather than
        // timing out.
        noAnswer.waitUntil { noAnswer.sheetText(R.id.message_title) != null }
        assertEquals(context.getString(R.string.scan_validation_generic_error_title), noAnswer.sheetText(R.id.message_title))
        assertEquals(context.getString(R.string.scan_validation_generic_error_description), noAnswer.sheetText(R.id.message_description))

        // With no active network, the expected description changes from the generic error to the
        // no-connectivity message.
        Webservice.disconnect(context)
        val offline = Host.scan("barcode.json", Host.example("barcode.png"))
        offline.waitUntil { offline.sheetText(R.id.message_title) != null }
        assertEquals(context.getString(R.string.error_message_no_connectivity), offline.sheetText(R.id.message_description))
    }

    /** The text of a view on the validation sheet, null while that view isn't shown. */
    private fun Host.sheetText(id: Int): String? =
        sheet()?.view?.findViewById<TextView>(id)?.takeIf { it.isShown }?.text?.toString()

    /** Info button, a message in the dialog, then the dialog's button. */
    private fun Host.improveAdvice(message: String, button: Int) {
        sheet()!!.requireView().findViewById<View>(R.id.button_info).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The !! fails the test at once if the dialog has no input field.
        dialog.findViewById<EditText>(R.id.dialog_input_message)!!.setText(message)
        dialog.getButton(button).performClick()
    }
}
