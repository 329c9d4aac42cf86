/*
 * The two scan modes a user can switch between: barcode or object.
 */
package nl.dalsatra.android.ecoscan.core.presentation.scan.models

enum class Functionality {

    BARCODE,
    OBJECTS

}
