/*
 * Checks two preference-backed repositories on the Robolectric application context. SavePurchase
 * must store a purchase so PreferencePurchaseDataRepository finds it by its id. The
 * push-notification answer and the token must be kept. The second test also sends a barcode
 * validation through Webservice.advicesRepository and then reads the recorded request, which ties
 * the saved token to the outgoing scan request.
 */
package nl.dalsatra.android.core.domain

import kotlinx.coroutines.runBlocking
import nl.dalsatra.android.core.data.purchases.PreferencePurchaseDataRepository
import nl.dalsatra.android.core.data.pushNotifications.PreferencesPushNotificationDataRepository
import nl.dalsatra.android.core.domain.purchases.SavePurchase
import nl.dalsatra.android.core.domain.purchases.models.PurchaseItem
import nl.dalsatra.android.core.domain.pushNotifications.HasAskedForPushNotifications
import nl.dalsatra.android.core.domain.pushNotifications.SavePushNotificationFeedback
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.testing.Webservice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PurchasesAndPushNotificationsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedPurchasesAreKnownByTheirId() {
        val purchases = PreferencePurchaseDataRepository(context)

        // SavePurchase is built around the repository and then invoked as a function with the
        // item.
        SavePurchase(purchases)(PurchaseItem("no_ads"))

        assertTrue(purchases.hasPurchased(PurchaseItem("no_ads")))
        assertFalse(purchases.hasPurchased(PurchaseItem("premium")))
        // hasPurchasedOneOf holds when any listed id is bought: this list holds through "no_ads",
        // while a list with only "premium" does not.
        assertTrue(purchases.hasPurchasedOneOf(listOf("premium", "no_ads")))
        assertFalse(purchases.hasPurchasedOneOf(listOf("premium")))
    }

    @Test
    fun theAnswerIsRememberedAndThePushTokenTravelsInScanRequests() = runBlocking {
        val pushNotifications = PreferencesPushNotificationDataRepository(context)
        val hasAsked = HasAskedForPushNotifications(pushNotifications)
        assertFalse(hasAsked())

        // Saving a token with false does not count as having asked; only
        // SavePushNotificationFeedback below makes hasAsked true.
        pushNotifications.saveData("token-1", false)
        assertFalse(hasAsked())
        SavePushNotificationFeedback(pushNotifications)(true)
        assertTrue(hasAsked())

        Webservice.advicesRepository(context).validateBarcode("96385074", BarcodeFormat.EAN_8, "CAMERA2", ReturnType.PRODUCTS)
        // The last request recorded for validateBarcodeCall carries the saved token under
        // fcmToken.
        assertEquals("token-1", Webservice.stub.requests("imageRecognition/validateBarcodeCall").last()["fcmToken"])
    }
}
