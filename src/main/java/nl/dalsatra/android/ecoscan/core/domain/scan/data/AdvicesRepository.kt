/*
 * Domain contract for advice lookups, product improvement and barcode or image validation, each
 * suspending and returning a Result.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan.data

import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

interface AdvicesRepository {

    /**
     * uniqueId is nullable here, unlike improveProduct where it is required.
     */
    suspend fun getAdvice(uniqueId: String?): Result<AdviceResult>

    suspend fun improveProduct(
        functionality: Functionality,
        uniqueId: String,
        email: String?,
        message: String?
    ): Result<Boolean>

    suspend fun validateBarcode(
        barcode: String,
        barcodeFormat: BarcodeFormat,
        recognitionType: String?,
        returnType: ReturnType
    ): Result<AdviceResult>

    /**
     * Image validation takes raw bytes and an optional barcode; recognitionType may also be null.
     */
    suspend fun validateImage(
        image: ByteArray,
        barcode: String?,
        recognitionType: String?,
        returnType: ReturnType
    ): Result<AdviceResult>
}
