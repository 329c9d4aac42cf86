/*
 * Retrofit API for the webservice's two POST endpoints, secureRequest for ordinary calls and
 * createCryptoSession for the session set-up.
 */
package nl.dalsatra.android.core.data.network.api

import nl.dalsatra.android.core.data.network.models.bodies.CryptoSessionRequestBody
import nl.dalsatra.android.core.data.network.models.bodies.CryptoSessionResponseBody
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceRequestBody
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceResponseBody
import nl.dalsatra.android.core.data.network.utils.NetworkUtil
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface WebserviceApi {

    @POST("secureRequest")
    suspend fun secureRequest(@Body body: WebserviceRequestBody): Response<WebserviceResponseBody>

    /**
     * The annotation has runtime retention, so code inspecting the invoked method can tell this
     * call apart; secureRequest carries no such mark.
     */
    @NetworkUtil.RSA
    @POST("createCryptoSession")
    suspend fun createCryptoSession(@Body body: CryptoSessionRequestBody): Response<CryptoSessionResponseBody>
}
