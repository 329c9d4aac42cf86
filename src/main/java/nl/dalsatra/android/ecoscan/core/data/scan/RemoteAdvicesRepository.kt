/*
 * Sends scan-advice requests through WebserviceRepository.secureRequest and turns the typed
 * responses into AdviceResult values wrapped in Result. Each public method builds a request body
 * from its arguments plus values read from the injected repositories at call time, then posts it
 * to a fixed call path and version from the companion object. A successful result that carries a
 * body goes through the private mappers. A successful result without a body becomes
 * STATUS_ERROR_NO_RESPONSE. Failures are handled differently per method, mainly in which status
 * code and message text reach the caller.
 */
package nl.dalsatra.android.ecoscan.core.data.scan

import javax.inject.Inject
import nl.dalsatra.android.core.data.network.WebserviceRepository
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository
import nl.dalsatra.android.core.extensions.Result
import nl.dalsatra.android.ecoscan.core.data.scan.models.GetAdviceRequestBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.GetAdviceResponseBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.ImageRecognition
import nl.dalsatra.android.ecoscan.core.data.scan.models.ImproveAdviceRequestBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.ImproveAdviceResponseBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.RecognitionSummary
import nl.dalsatra.android.ecoscan.core.data.scan.models.ValidateBarcodeRequestBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.ValidateBarcodeResponseBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.ValidateImageRequestBody
import nl.dalsatra.android.ecoscan.core.data.scan.models.ValidateImageResponseBody
import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository
import nl.dalsatra.android.ecoscan.core.domain.scan.model.AdviceResult
import nl.dalsatra.android.ecoscan.core.domain.scan.model.BarcodeFormat
import nl.dalsatra.android.ecoscan.core.domain.scan.model.ReturnType
import nl.dalsatra.android.ecoscan.core.domain.scan.model.WasteCategory
import nl.dalsatra.android.ecoscan.core.domain.scan.model.WasteCategoryDescription
import nl.dalsatra.android.ecoscan.core.presentation.scan.models.Functionality

/**
 * Keeps no mutable state of its own. The device id, push token and privacy type are fetched from
 * the injected repositories on every call, so a change in those repositories shows up in the next
 * request.
 */
class RemoteAdvicesRepository @Inject constructor(
    private val pushNotificationDataRepository: PushNotificationDataRepository,
    private val userScanDataRepository: UserScanDataRepository,
    private val webserviceRepository: WebserviceRepository
) : AdvicesRepository {

    /**
     * A null uniqueId is sent as an empty adviceId rather than being rejected, so the server
     * decides what an empty id means.
     */
    override suspend fun getAdvice(uniqueId: String?): Result<AdviceResult> {
        val request = GetAdviceRequestBody(
            adviceId = uniqueId.orEmpty()
        )
        return webserviceRepository.secureRequest(
            call = GET_ADVICE_CALL,
            version = GET_ADVICE_VERSION,
            requestBody = request,
            responseBodyClass = GetAdviceResponseBody::class.java
        ).let { result ->
            if (result.isSuccess) {
                // success
                result.response?.let { responseBody: GetAdviceResponseBody ->
                    Result.success(mapAdviceResult(responseBody))
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            } else {
                // This is the only method that ignores errorResponse. Every failure, including one
                // where the server sent a status code, reaches the caller as
                // STATUS_ERROR_NO_RESPONSE with a null message.
                Result.error(STATUS_ERROR_NO_RESPONSE, null)
            }
        }
    }

    /**
     * Returns Result.success(true) only when the call succeeds and a response body is present. The
     * body's contents are never read. The functionality value is sent through its name property.
     * Null email and message are sent as empty strings.
     */
    override suspend fun improveProduct(functionality: Functionality, uniqueId: String, email: String?, message: String?): Result<Boolean> {
        val request = ImproveAdviceRequestBody(
            functionality = functionality.name,
            deviceId = userScanDataRepository.getDeviceId(),
            uniqueId = uniqueId,
            email = email.orEmpty(),
            message = message.orEmpty()
        )
        return webserviceRepository.secureRequest(
            call = IMPROVE_PRODUCT_CALL,
            version = IMPROVE_PRODUCT_VERSION,
            requestBody = request,
            responseBodyClass = ImproveAdviceResponseBody::class.java
        ).let { result ->
            if (result.isSuccess) {
                // success
                result.response?.let { _: ImproveAdviceResponseBody ->
                    Result.success(true)
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            } else {
                // When an error body exists, its statusCode is passed on. The server message is
                // kept only when isShowMessage is exactly true; a false or null flag both drop it
                // to null. Without an error body the result falls back to
                // STATUS_ERROR_NO_RESPONSE.
                result.errorResponse?.let { errorResponseBody ->
                    if (errorResponseBody.isShowMessage == true) {
                        Result.error(errorResponseBody.statusCode, errorResponseBody.statusMessage)
                    } else {
                        Result.error(errorResponseBody.statusCode, null)
                    }
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            }
        }
    }

    /**
     * On success the scanned barcode itself becomes the result's uniqueId (see
     * mapValidateBarcodeAdvice), so the caller can use it later as an advice id.
     */
    override suspend fun validateBarcode(
        barcode: String,
        barcodeFormat: BarcodeFormat,
        recognitionType: String?,
        returnType: ReturnType
    ): Result<AdviceResult> {
        // A null recognitionType is sent as an empty string. returnType is sent by its enum name.
        val request = ValidateBarcodeRequestBody(
            barcode = barcode,
            barcodeFormat = barcodeFormat.systemName,
            deviceId = userScanDataRepository.getDeviceId(),
            fcmToken = pushNotificationDataRepository.getPushToken(),
            recognitionType = recognitionType.orEmpty(),
            returnType = returnType.name
        )
        return webserviceRepository.secureRequest(
            call = VALIDATE_BARCODE_CALL,
            version = VALIDATE_BARCODE_VERSION,
            requestBody = request,
            responseBodyClass = ValidateBarcodeResponseBody::class.java
        ).let { result ->
            if (result.isSuccess) {
                // success
                result.response?.let { responseBody: ValidateBarcodeResponseBody ->
                    Result.success(mapValidateBarcodeAdvice(barcode, responseBody))
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            } else {
                result.errorResponse?.let { errorResponseBody ->
                    if (errorResponseBody.isShowMessage == true) {
                        // Unlike improveProduct, a shown message is never null here. A missing
                        // statusMessage becomes an empty string.
                        Result.error(errorResponseBody.statusCode, errorResponseBody.statusMessage ?: "")
                    } else {
                        // When the server does not ask to show its message, a generic text is
                        // built from the code. For example, statusCode 404 gives the message
                        // "Error 404".
                        Result.error(errorResponseBody.statusCode, "Error ${errorResponseBody.statusCode}")
                    }
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            }
        }
    }

    /**
     * The image bytes are placed in the request body as given. barcode stays nullable in the
     * request, while a null recognitionType is replaced by an empty string. This call also sends
     * the privacy type.
     */
    override suspend fun validateImage(
        image: ByteArray,
        barcode: String?,
        recognitionType: String?,
        returnType: ReturnType
    ): Result<AdviceResult> {
        val request = ValidateImageRequestBody(
            image = image,
            fcmToken = pushNotificationDataRepository.getPushToken(),
            deviceId = userScanDataRepository.getDeviceId(),
            privacyType = userScanDataRepository.getPrivacyType(),
            barcode = barcode,
            recognitionType = recognitionType.orEmpty(),
            returnType = returnType.name
        )
        // Error mapping below matches validateBarcode: the statusMessage or an empty string when
        // the message should be shown, otherwise "Error <code>".
        return webserviceRepository.secureRequest(
            call = VALIDATE_IMAGE_CALL,
            version = VALIDATE_IMAGE_VERSION,
            requestBody = request,
            responseBodyClass = ValidateImageResponseBody::class.java
        ).let { result ->
            if (result.isSuccess) {
                // success
                result.response?.let { responseBody: ValidateImageResponseBody ->
                    Result.success(mapValidateImageAdvice(responseBody))
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            } else {
                result.errorResponse?.let { errorResponseBody ->
                    if (errorResponseBody.isShowMessage == true) {
                        Result.error(errorResponseBody.statusCode, errorResponseBody.statusMessage ?: "")
                    } else {
                        Result.error(errorResponseBody.statusCode, "Error ${errorResponseBody.statusCode}")
                    }
                } ?: Result.error(STATUS_ERROR_NO_RESPONSE, null)
            }
        }
    }

    /**
     * isRecognised is true only for a non-null, non-empty list.
     */
    private fun mapAdviceResult(responseBody: GetAdviceResponseBody): AdviceResult =
        AdviceResult(
            title = responseBody.title,
            imageUrl = responseBody.imageUrl,
            wasteCategories = responseBody.imageRecognitions.mapWasteCategories(),
            uniqueId = responseBody.uniqueId.orEmpty(),
            isRecognised = responseBody.imageRecognitions?.isNotEmpty() == true,
            message = responseBody.toastMessage?.message
        )

    /**
     * uniqueId is the barcode passed in, not a value from the response. isRecognised comes from
     * barcodeRecognised rather than from the recognition list.
     */
    private fun mapValidateBarcodeAdvice(barcode: String, responseBody: ValidateBarcodeResponseBody): AdviceResult =
        AdviceResult(
            title = responseBody.title,
            imageUrl = responseBody.imageUrl,
            wasteCategories = responseBody.imageRecognitions.mapWasteCategories(),
            uniqueId = barcode,
            isRecognised = responseBody.barcodeRecognised,
            message = responseBody.toastMessage?.message
        )

    /**
     * Follows the same rules as mapAdviceResult. uniqueId comes from the response and falls back
     * to empty. isRecognised is true only when the recognition list is non-null and non-empty.
     */
    private fun mapValidateImageAdvice(responseBody: ValidateImageResponseBody): AdviceResult =
        AdviceResult(
            title = responseBody.title,
            imageUrl = responseBody.imageUrl,
            wasteCategories = responseBody.imageRecognitions.mapWasteCategories(),
            uniqueId = responseBody.uniqueId.orEmpty(),
            isRecognised = responseBody.imageRecognitions?.isNotEmpty() == true,
            message = responseBody.toastMessage?.message
        )

    /**
     * Turns a null receiver into an empty list, so callers never have to handle a null category
     * list. Otherwise it maps one WasteCategory per recognition and keeps the server's order.
     */
    private fun List<ImageRecognition>?.mapWasteCategories(): List<WasteCategory> =
        buildList {
            this@mapWasteCategories?.forEach { imageRecognition ->
                add(imageRecognition.mapWasteCategory())
            }
        }

    /**
     * Null name and subTitle become empty strings, and null images become an empty list.
     * productCategory and confidence are passed through unchanged.
     */
    private fun ImageRecognition.mapWasteCategory(): WasteCategory =
        WasteCategory(
            name = name.orEmpty(),
            productCategory = productCategory,
            subTitle = subTitle.orEmpty(),
            images = images ?: emptyList(),
            confidence = confidence,
            summary = summary.mapWasteCategoryDescriptions()
        )

    /**
     * Same null handling as mapWasteCategories: a null summary list gives an empty description
     * list, and a non-null one is mapped element by element in order.
     */
    private fun List<RecognitionSummary>?.mapWasteCategoryDescriptions() =
        buildList {
            this@mapWasteCategoryDescriptions?.forEach { summary ->
                add(summary.mapWasteCategoryDescription())
            }
        }

    /**
     * Null title or description becomes an empty string, so every description has two non-null
     * strings.
     */
    private fun RecognitionSummary.mapWasteCategoryDescription() =
        WasteCategoryDescription(
            title = title.orEmpty(),
            description = description.orEmpty()
        )

    /**
     * Call paths and versions identify the endpoint that secureRequest targets. Each pair is used
     * by exactly one public method.
     */
    companion object {
        private const val GET_ADVICE_CALL = "imageRecognition/getAdviceCall"
        private const val VALIDATE_BARCODE_CALL = "imageRecognition/validateBarcodeCall"
        private const val VALIDATE_IMAGE_CALL = "imageRecognition/validateImageCall"
        private const val IMPROVE_PRODUCT_CALL = "imageRecognition/improveProductCall"
        private const val GET_ADVICE_VERSION = "1.0.0"
        private const val VALIDATE_BARCODE_VERSION = "1.0.0"
        private const val VALIDATE_IMAGE_VERSION = "1.0.0"
        private const val IMPROVE_PRODUCT_VERSION = "1.0.0"

        // Local fallback status code. It is used whenever a call succeeds without a body, when
        // getAdvice fails for any reason, and when any other call fails without an error body.
        private const val STATUS_ERROR_NO_RESPONSE = 100_000
    }
}
