/*
 * Request payload carrying one required advice identifier, which Moshi reads and writes under the
 * JSON key adviceId.
 */
package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.dalsatra.android.core.data.network.models.BaseRequestBody

@JsonClass(generateAdapter = true)
data class GetAdviceRequestBody(
    @Json(name = "adviceId")
    val adviceId: String
) : BaseRequestBody()
