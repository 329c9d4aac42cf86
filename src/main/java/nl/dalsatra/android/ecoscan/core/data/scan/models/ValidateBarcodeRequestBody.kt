/*
 * Request body for Moshi. barcode, barcodeFormat, recognitionType and returnType are required
 * non-null strings, while deviceId and fcmToken can be null. The class extends BaseRequestBody.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.dalsatra.android.core.data.network.models.BaseRequestBody

@JsonClass(generateAdapter = true)
data class ValidateBarcodeRequestBody(

    @Json(name = "barcode")
    val barcode: String,

    @Json(name = "barcodeFormat")
    val barcodeFormat: String,

    @Json(name = "deviceId")
    val deviceId: String?,

    @Json(name = "fcmToken")
    val fcmToken: String?,

    @Json(name = "recognitionType")
    val recognitionType: String,

    @Json(name = "returnType")
    val returnType: String
) : BaseRequestBody()
