package nl.dalsatra.android.core.data.network

import kotlinx.coroutines.runBlocking
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.ecoscan.opzet.config.dagger.DalsaTraCoreModule
import nl.dalsatra.testing.Webservice
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class S3BackendRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val stub = Webservice.stub

    /** S3BackendRepository with the module's S3Api, its requests sent to the stand-in. */
    private fun repository(settings: WebserviceSettings = Webservice.settings()): S3BackendRepository {
        val module = DalsaTraCoreModule()
        val files = stub.filesUrl.toHttpUrl()
        val client = module.provideOkHttpClient(context).newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(files.host).port(files.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        return S3BackendRepository(module.provideS3Api(client), settings)
    }

    @Test
    fun theMaintenanceFileDecidesWhetherTheAppMayUseTheBackend() = runBlocking {
        val allWell = repository().getMaintanance()
        assertEquals(Result.Status.SUCCESS, allWell.status)
        assertFalse(allWell.data!!.isOffline || allWell.data!!.shouldUpgradeApp)

        val notAllowed = repository(Webservice.settings(clientId = "unknown_ANDROID")).getMaintanance()
        assertEquals(1337, notAllowed.errorCode)

        stub.minimalAppCodes["ecoscan_ANDROID"] = 11
        try {
            val upgrade = repository().getMaintanance()
            assertEquals(Result.Status.ERROR, upgrade.status)
            assertTrue(upgrade.data!!.shouldUpgradeApp)
            assertEquals("Please update the app.", upgrade.data!!.upgradeMessage)
        } finally {
            stub.minimalAppCodes["ecoscan_ANDROID"] = 10
        }

        stub.offline = true
        try {
            val offline = repository().getMaintanance()
            assertTrue(offline.data!!.isOffline)
            assertEquals("EcoScan is down for maintenance.", offline.data!!.offlineMessage)
        } finally {
            stub.offline = false
        }
    }

    @Test
    fun withoutConnectivityTheBackendCountsAsOffline() = runBlocking {
        Webservice.disconnect(context)

        val result = repository().getMaintanance()

        assertEquals(700, result.errorCode)
        assertTrue(result.data!!.isOffline)
    }
}
