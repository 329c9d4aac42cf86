/*
 * Holds the single webservice stub of the Robolectric sandbox and builds settings and an advices
 * repository that talk to it, plus a way to take the network away. settings points at the stub's
 * URL and public key by default. advicesRepository joins the client pieces from DalsaTraCoreModule
 * into RemoteAdvicesRepository. disconnect clears the active network in the connectivity shadow.
 */
package nl.dalsatra.testing

import android.content.Context
import android.net.ConnectivityManager
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.RemoteWebserviceRepository
import nl.dalsatra.android.core.data.pushNotifications.PreferencesPushNotificationDataRepository
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository
import nl.dalsatra.android.ecoscan.core.data.scan.RemoteAdvicesRepository
import nl.dalsatra.ecoscan.opzet.config.dagger.DalsaTraCoreModule
import org.robolectric.Shadows.shadowOf
import webservice.WebserviceStub

/** One webservice stand-in for all tests of a Robolectric sandbox. */
object Webservice {
    /**
     * The stub starts on first use and is then reused, so its recorded requests build up across
     * tests, and callers compare counts against a baseline.
     */
    val stub: WebserviceStub by lazy { WebserviceStub.start() }

    fun settings(url: String = stub.url, clientId: String = "ecoscan_ANDROID") =
        WebserviceSettings(10, clientId, "test", url, "1.0.0", stub.publicKey)

    /** RemoteAdvicesRepository joined to the real client classes as the Dagger graph joins them. */
    fun advicesRepository(context: Context, settings: WebserviceSettings = settings()): RemoteAdvicesRepository {
        // These are static fields, so they are cleared to keep a session id or key from an earlier
        // test off the new client.
        NetworkSessionData.cryptoSessionId = null
        NetworkSessionData.encryptionKey = null
        val module = DalsaTraCoreModule()
        val moshi = module.provideMoshi()
        // The same EncryptionService goes to the converter factory and to
        // RemoteWebserviceRepository.
        val encryptionService = EncryptionService()
        val api = module.provideWebserviceApi(
            module.provideOkHttpClient(context),
            settings,
            module.provideConverterFactory(moshi, settings, encryptionService)
        )
        return RemoteAdvicesRepository(
            PreferencesPushNotificationDataRepository(context),
            PreferenceUserScanDataRepository(context),
            RemoteWebserviceRepository(api, encryptionService, moshi)
        )
    }

    fun disconnect(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With a null active network, code that checks connectivity sees the device as offline,
        // which ScanFlowTest expects to produce the no-connectivity message.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
    }
}
