/*
 * Describes the response to an image validation call. All five fields are optional and default to
 * null, so any subset of the JSON names may appear. JsonClass asks Moshi to generate an adapter,
 * and the class extends BaseResponseBody.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import nl.dalsatra.android.core.data.network.models.BaseResponseBody

@JsonClass(generateAdapter = true)
data class ValidateImageResponseBody (
    @Json(name = "title") val title: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "imageRecognitions") val imageRecognitions: List<ImageRecognition>? = null,
    @Json(name = "toastMessage") val toastMessage: ToastMessage? = null,
    @Json(name = "uniqueId") val uniqueId: String? = null
) : BaseResponseBody()
