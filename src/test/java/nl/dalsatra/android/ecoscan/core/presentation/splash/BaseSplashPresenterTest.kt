/*
 * Runs BaseSplashPresenter against the maintenance file served by Webservice.stub and checks which
 * screen it goes to or which error it shows. splash builds the client from DalsaTraCoreModule and
 * rewrites each request to the files host. It then starts the presenter and idles the main looper
 * until an event other than loading arrives. events, errorAction and the stub's fields are shared,
 * so each case restores what it changes in a finally block.
 */
package nl.dalsatra.android.ecoscan.core.presentation.splash

import android.os.Looper
import androidx.activity.ComponentActivity
import java.net.ServerSocket
import java.time.Duration
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.network.S3BackendRepository
import nl.dalsatra.android.core.domain.backend.BackendAvailabilityCheck
import nl.dalsatra.ecoscan.opzet.config.dagger.DalsaTraCoreModule
import nl.dalsatra.testing.Webservice
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseSplashPresenterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val stub = Webservice.stub
    /**
     * Every view and navigator call is appended here in order; splash clears it at the start of
     * each run.
     */
    private val events = mutableListOf<String>()
    /**
     * The click handler of the last error shown; splash calls it once, so the button's effect,
     * such as exit or play store, lands in events.
     */
    private var errorAction: (() -> Unit)? = null

    private val view = object : SplashContract.View {
        override val lifecycleOwner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        override fun showLoading() { events += "loading" }
        override fun showError(message: String, onClick: () -> Unit) {
            events += "error: $message"
            errorAction = onClick
        }
    }

    private val navigator = object : SplashContract.Navigator {
        override fun navigateToScan() { events += "scan" }
        override fun exitApp() { events += "exit" }
        override fun navigateToPlayStore() { events += "play store" }
        override fun navigateToOtherScreen() { events += "other screen" }
    }

    /**
     * Runs the splash against the maintenance file (the module's S3Api, its requests sent to
     * filesUrl) until it has answered, then presses the error's button if it shows one.
     */
    private fun splash(settings: WebserviceSettings = Webservice.settings(), filesUrl: String = stub.filesUrl): List<String> {
        events.clear()
        val module = DalsaTraCoreModule()
        val files = filesUrl.toHttpUrl()
        val client = module.provideOkHttpClient(context).newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(files.host).port(files.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        val check = BackendAvailabilityCheck(S3BackendRepository(module.provideS3Api(client), settings))
        object : BaseSplashPresenter(view, navigator, check) {
            override fun navigateToScreen() { events += "next screen" }
        }.onStartPresenting()
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        // Stops at the first event past loading; after 20 seconds the events so far are returned
        // as they are.
        while (events.lastOrNull() in listOf(null, "loading") && System.nanoTime() < end) {
            // Robolectric's main looper runs posted work only when idled, so the presenter's
            // answer arrives here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        errorAction?.invoke()
        errorAction = null
        return events.toList()
    }

    @Test
    fun theMaintenanceFileDecidesWhereTheSplashGoes() {
        assertEquals(listOf("loading", "next screen"), splash())

        // offline makes the file report maintenance; the error's button exits the app.
        stub.offline = true
        try {
            assertEquals(listOf("loading", "error: EcoScan is down for maintenance.", "exit"), splash())
        } finally {
            stub.offline = false
        }

        // Raising the minimal code for ecoscan_ANDROID from 10 to 11 makes the splash ask for an
        // update, and the button opens the play store.
        stub.minimalAppCodes["ecoscan_ANDROID"] = 11
        try {
            assertEquals(listOf("loading", "error: Please update the app.", "play store"), splash())
        } finally {
            stub.minimalAppCodes["ecoscan_ANDROID"] = 10
        }

        // Without any message languages the splash still goes on to the next screen.
        stub.messageLanguages = emptySet()
        try {
            assertEquals(listOf("loading", "next screen"), splash())
        } finally {
            stub.messageLanguages = setOf("en", "nl")
        }

        // A client id the file does not know gets a restriction message, and the button exits.
        val notAllowed = splash(Webservice.settings(clientId = "unknown_ANDROID"))
        assertTrue(notAllowed[1].startsWith("error: This app has been restricted"))
        assertEquals("exit", notAllowed.last())
    }

    @Test
    fun withoutAnAnswerOrConnectivityTheSplashReportsItAndExits() {
        // Binding port 0 and closing the socket yields a port nobody listens on, so the connection
        // is refused and the error names the host.
        val closedPort = ServerSocket(0).use { it.localPort }
        val noAnswer = splash(filesUrl = "http://127.0.0.1:$closedPort/")
        assertTrue(noAnswer[1], noAnswer[1].contains("127.0.0.1"))
        assertEquals("exit", noAnswer.last())

        // Without connectivity the error text is the core module's no-connectivity string.
        Webservice.disconnect(context)
        assertEquals(
            listOf("loading", "error: " + context.getString(nl.dalsatra.android.core.R.string.error_message_no_connectivity), "exit"),
            splash()
        )
    }
}
