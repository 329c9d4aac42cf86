/*
 * Purchase identified by product id; data-class equality compares productId only.
 */
package nl.dalsatra.android.core.domain.purchases.models

data class PurchaseItem(val productId: String)
