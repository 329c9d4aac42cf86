/*
 * Models the reply to a barcode validation request. Every property has a default, so a key that is
 * absent from the JSON yields null, false or an empty list instead of failing. The annotation has
 * Moshi use a dedicated adapter class.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.dalsatra.android.core.data.network.models.BaseResponseBody

@JsonClass(generateAdapter = true)
data class ValidateBarcodeResponseBody(
    @Json(name = "title") val title: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "barcodeRecognised") val barcodeRecognised: Boolean = false,
    @Json(name = "imageRecognitions") val imageRecognitions: List<ImageRecognition> = listOf(),
    @Json(name = "toastMessage") val toastMessage: ToastMessage? = null,
) : BaseResponseBody()
