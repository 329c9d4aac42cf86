/*
 * Stores and checks purchase flags by product id; both hasPurchased overrides read through one
 * private lookup.
 */
package nl.dalsatra.android.core.data.purchases

import android.content.Context
import de.adorsys.android.securestoragelibrary.SecurePreferences
import javax.inject.Inject
import nl.dalsatra.android.core.domain.purchases.data.PurchaseDataRepository
import nl.dalsatra.android.core.domain.purchases.models.PurchaseItem

/**
 * Keeps one flag per purchased product id in the secure preferences.
 */
class PreferencePurchaseDataRepository @Inject constructor(
    private val context: Context
) : PurchaseDataRepository {

    companion object {
        /**
         * Keeps purchase keys apart from other entries: product id abc is stored under
         * purchase_abc.
         */
        private const val KEY_PURCHASE_PREFIX = "purchase_"
    }

    override fun savePurchase(purchaseItem: PurchaseItem) {
        SecurePreferences.setValue(context, KEY_PURCHASE_PREFIX + purchaseItem.productId, true)
    }

    override fun hasPurchased(item: PurchaseItem): Boolean = hasPurchased(item.productId)

    /**
     * Stops at the first owned id; an empty list gives false.
     */
    override fun hasPurchasedOneOf(items: List<String>): Boolean = items.any { hasPurchased(it) }

    /**
     * Default false makes a never-saved id count as not purchased.
     */
    private fun hasPurchased(productId: String): Boolean =
        SecurePreferences.getBooleanValue(context, KEY_PURCHASE_PREFIX + productId, false)
}
