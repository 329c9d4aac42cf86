/*
 * Records a purchase by passing the PurchaseItem unchanged to the repository.
 */
package nl.dalsatra.android.core.domain.purchases

import de.adorsys.android.securestoragelibrary.SecureStorageException
import javax.inject.Inject
import nl.dalsatra.android.core.domain.purchases.data.PurchaseDataRepository
import nl.dalsatra.android.core.domain.purchases.models.PurchaseItem

class SavePurchase @Inject constructor(
        private val purchaseDataRepository : PurchaseDataRepository
) {
    @Throws(SecureStorageException::class)
    operator fun invoke(purchaseItem : PurchaseItem) =
            purchaseDataRepository.savePurchase(purchaseItem)
}
