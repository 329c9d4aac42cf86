package example

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageView
import java.io.File
import java.time.Duration
import nl.dalsatra.ecoscan.opzet.R
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanService
import nl.dalsatra.ecoscan.opzet.scan.ScanActivity
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment
import nl.dalsatra.testing.Webservice
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Does the Cordova host's part: starts HostActivity, which loads the plug-in through
 * res/xml/config.xml, calls the plug-in's actions with a callback that records what the JS side
 * would get, starts the activity the plug-in asks for and hands its result back to the host.
 */
class Host private constructor(val activity: HostActivity) {

    /** Everything the plug-in sent to the JS callback. */
    val results = mutableListOf<PluginResult>()

    private var scanRequest: Intent? = null
    var scan: ScanActivity? = null
        private set

    val plugin: CordovaPlugin get() = activity.view().pluginManager.getPlugin(SERVICE)

    /** Calls an action as the JS bridge would; returns whether the plug-in knows it. */
    fun exec(action: String, vararg args: Any): Boolean {
        val callback = object : CallbackContext("$SERVICE${results.size}", activity.view()) {
            override fun sendPluginResult(pluginResult: PluginResult) {
                results.add(pluginResult)
            }
        }
        val known = plugin.execute(action, JSONArray(args.toList()), callback)
        if (known) {
            waitUntil { results.isNotEmpty() || startRequestedActivity() }
        }
        return known
    }

    /** Runs the main looper until the condition holds; the camera and webservice work meanwhile. */
    fun waitUntil(timeout: Duration = Duration.ofSeconds(30), condition: () -> Boolean) {
        val end = System.nanoTime() + timeout.toNanos()
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out; on screen: ${screenTexts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Hands the finished ScanActivity's result back through the host's onActivityResult. */
    fun deliverScanResult() {
        val finished = shadowOf(checkNotNull(scan).also { check(it.isFinishing) })
        shadowOf(activity).receiveResult(scanRequest, finished.resultCode, finished.resultIntent)
    }

    /** The texts shown by the scan screen and the dialogs over it. */
    fun screenTexts(): List<String> =
        (listOfNotNull(scan?.window?.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView })
            .flatMap { texts(it) }

    /** The JSON object the plug-in sent to the JS callback. */
    fun answer(): JSONObject = JSONObject(results.single().message)

    /** The validation sheet over the scan screen. */
    fun sheet() = checkNotNull(scan).supportFragmentManager.findFragmentByTag("scan") as ScanValidationBottomSheetFragment?

    fun waitForResults(): RecyclerView {
        waitUntil { sheet()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { it.isShown && it.childCount > 0 } == true }
        return sheet()!!.requireView().findViewById(R.id.recycler_view)
    }

    /** Takes the picture, hands the crop to checkCrop and starts the analysis. */
    fun photographAndAnalyse(checkCrop: (CropImageView) -> Unit = {}) {
        val scan = checkNotNull(scan)
        val startAnalysis = scan.findViewById<View>(R.id.button_start_analysis)
        waitUntil { scan.findViewById<View>(R.id.button_scan).isShown }
        scan.findViewById<View>(R.id.button_scan).performClick()
        waitUntil { startAnalysis.isShown }
        checkCrop(scan.findViewById(R.id.crop_image_view))
        startAnalysis.performClick()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun startRequestedActivity(): Boolean {
        val request = shadowOf(activity).nextStartedActivityForResult ?: return false
        scanRequest = request.intent
        scan = Robolectric.buildActivity(ScanActivity::class.java, request.intent).setup().get()
        return true
    }

    companion object {
        const val SERVICE = "EcoScanOpzet"

        /** A new host on this process; EcoScanService is cleared as a new process would have it. */
        fun start(cameraPermission: Boolean = true): Host {
            listOf("appModule", "imageDataRepository", "cameraActivityComponent", "scanValidationActivityComponent")
                .forEach { EcoScanService::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
            if (cameraPermission) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            return Host(Robolectric.buildActivity(HostActivity::class.java).setup().get())
        }

        /** A scan config file, its url and publicKey filled from the webservice stand-in where left out. */
        fun config(file: File): JSONObject = JSONObject(file.readText()).apply {
            if (!has("url")) put("url", Webservice.stub.url)
            if (!has("publicKey")) put("publicKey", Webservice.stub.publicKey)
        }

        fun example(name: String) = File("src/test/java/example", name)

        /** A host scanning with the example config, the camera seeing the scene file. */
        fun scan(config: String, scene: File, cameraPermission: Boolean = true, change: JSONObject.() -> Unit = {}): Host {
            System.setProperty("camera.scene", scene.path)
            return start(cameraPermission).apply { exec("scan", config(example(config)).apply(change)) }
        }
    }
}

fun RecyclerView.titles() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

fun RecyclerView.pick(position: Int) {
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}
