package example

import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (see README): runs the plug-in in its Cordova host with the scan config file named
 * by -Dconfig, the camera seeing the image named by -Dcamera.scene, lets the flow run and prints
 * what the plug-in sends to the JS callback and the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    @Test
    fun run() {
        val config = File(System.getProperty("config") ?: Host.example("barcode.json").path)
        val sceneGiven = System.getProperty("camera.scene") != null
        if (!sceneGiven) System.setProperty("camera.scene", Host.example("barcode.png").path)
        try {
            val host = Host.start()
            println("scan ${config.path}, camera sees ${System.getProperty("camera.scene")}")
            host.exec("scan", Host.config(config))
            var shown = host.screenTexts()
            var since = System.nanoTime()
            host.waitUntil(Duration.ofSeconds(60)) {
                val now = host.screenTexts()
                if (now != shown) {
                    shown = now
                    since = System.nanoTime()
                }
                host.results.isNotEmpty() || System.nanoTime() - since > Duration.ofSeconds(3).toNanos()
            }
            host.results.forEach { println("JS callback (${it.status}): ${it.message}") }
            println("On screen:")
            host.screenTexts().forEach { println("  $it") }
        } finally {
            if (!sceneGiven) System.clearProperty("camera.scene")
        }
    }
}
