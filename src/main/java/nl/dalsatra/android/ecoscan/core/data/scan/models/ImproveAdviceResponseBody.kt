package nl.dalsatra.android.ecoscan.core.data.scan.models

import com.squareup.moshi.JsonClass
import nl.dalsatra.android.core.data.network.models.BaseResponseBody

/**
 * The webservice answers an improvement with an empty body.
 */
@JsonClass(generateAdapter = true)
class ImproveAdviceResponseBody : BaseResponseBody()
