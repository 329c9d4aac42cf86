/*
 * Purchase storage contract: one write, which can fail with SecureStorageException, and two
 * Boolean lookups.
 */
package nl.dalsatra.android.core.domain.purchases.data

import de.adorsys.android.securestoragelibrary.SecureStorageException
import nl.dalsatra.android.core.domain.purchases.models.PurchaseItem

interface PurchaseDataRepository {
    @Throws(SecureStorageException::class)
    fun savePurchase(purchaseItem: PurchaseItem)
    fun hasPurchased(item : PurchaseItem): Boolean
    /**
     * Unlike hasPurchased, this takes plain strings rather than PurchaseItem objects.
     */
    fun hasPurchasedOneOf(items: List<String>): Boolean
}
