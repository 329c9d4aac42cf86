/*
 * Moshi-mapped error payload. When "statusCode" is absent from the JSON it defaults to 0, while
 * the other two fields default to null.
 */
package nl.dalsatra.android.core.data.network.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @field:Json(name = "statusCode")
    val statusCode : Int? = 0,
    @field:Json(name = "statusMessage")
    val statusMessage : String? = null,
    @field:Json(name = "showMessage")
    var isShowMessage : Boolean? = null
): BaseResponseBody()
