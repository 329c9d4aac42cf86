/*
 * Kind of result asked of validation; ValidateImage passes it to the repository unchanged.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.model

enum class ReturnType {
    PRODUCTS,
    WASTE_GUIDE
}
