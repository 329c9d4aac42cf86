/*
 * Sends requests through one secure webservice endpoint and turns each reply into a NetworkResult.
 * Before sending, it makes sure a crypto session exists. The request is serialized to JSON and
 * wrapped with a call identifier and version. On an HTTP failure the error body is decrypted with
 * the stored AES key, and a rejected session leads to a resend from the top. The session id and
 * key live in NetworkSessionData, while the retry counter lives on this instance.
 */
package nl.dalsatra.android.core.data.network

import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import javax.inject.Inject
import nl.dalsatra.android.core.data.config.NetworkConfig
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.exceptions.ErrorResponseException
import nl.dalsatra.android.core.data.exceptions.NetworkException
import nl.dalsatra.android.core.data.exceptions.NoConnectivityException
import nl.dalsatra.android.core.data.network.api.WebserviceApi
import nl.dalsatra.android.core.data.network.models.BaseRequestBody
import nl.dalsatra.android.core.data.network.models.BaseResponseBody
import nl.dalsatra.android.core.data.network.models.ErrorResponse
import nl.dalsatra.android.core.data.network.models.NetworkResult
import nl.dalsatra.android.core.data.network.models.bodies.CryptoSessionRequestBody
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceRequestBody
import nl.dalsatra.android.core.data.network.models.wrapper.SecureResponse
import timber.log.Timber

class RemoteWebserviceRepository @Inject constructor(
    private val webserviceApi: WebserviceApi,
    private val encryptionService: EncryptionService,
    private val moshi: Moshi
) : WebserviceRepository {

    /**
     * Counts session resets and only ever grows, so the cap in resetCryptoSession and the retry
     * check below apply across all requests on this instance, not per call.
     */
    private var totalRetries = 0

    @Suppress("TooGenericExceptionCaught")
    override suspend fun <T : BaseResponseBody> secureRequest(
        callIdentifier: String,
        callVersion: String,
        requestBody: BaseRequestBody,
        responseBody: Class<T>
    ): NetworkResult<T> {
        Timber.d("secureRequest")
        try {
            if (NetworkSessionData.hasValidCryptoSession().not()) {
                resetCryptoSession()
            }

            // The adapter is chosen by the runtime class, so fields declared in the subclass of
            // BaseRequestBody are serialized too.
            val jsonBody = moshi.adapter(requestBody.javaClass).toJson(requestBody)
            val jsonRequestBody = WebserviceRequestBody(callIdentifier, callVersion, jsonBody)
            val response = webserviceApi.secureRequest(jsonRequestBody)

            if (response.isSuccessful) {
                // A null from the non-null assertion is thrown here and caught by the general
                // catch below. The inner body is parsed into the caller's class, and a null parse
                // result is still wrapped.
                response.body()!!.let { body ->
                    val responseBodyObject = moshi.adapter(responseBody).fromJson(body.body)
                    return NetworkResult(responseBodyObject)
                }
            } else {
                // Any failed HTTP reply drops the session id, so later requests do not reuse it.
                NetworkSessionData.cryptoSessionId = null
                response.errorBody()?.let { errorBodyString ->
                    val secureResponse = moshi.adapter(SecureResponse::class.java).fromJson(
                        errorBodyString.string()
                    )

                    // This chain's value feeds the elvis below. A missing SecureResponse or body
                    // yields null and throws the fallback error. A missing IV or key, or an error
                    // body that fails to decrypt or parse, yields Unit and falls through to an
                    // empty NetworkResult.
                    secureResponse?.let { data ->
                        data.body?.let { body ->
                            val key = NetworkSessionData.encryptionKey

                            if (data.initializationVector != null && key != null) {
                                val decryptedBody = encryptionService.decryptMessageWithAES(
                                    body, key, data.initializationVector
                                )
                                val errorBodyObject = decryptedBody?.let {
                                    moshi.adapter(ErrorResponse::class.java).fromJson(it)
                                }
                                errorBodyObject?.let { errorResponse ->
                                    // Status 2030 means the crypto session was rejected; retry with a new one
                                    // while totalRetries still allows a reset, else it is an error.
                                    if (errorResponse.statusCode == NetworkConfig.ERROR_CODE_INVALID_CRYPTO_SESSION && totalRetries <= 5) {
                                        // Re-entering from the top re-checks the session before
                                        // resending.
                                        return secureRequest(
                                            callIdentifier,
                                            callVersion,
                                            requestBody,
                                            responseBody
                                        )
                                    } else throw ErrorResponseException(errorResponse)
                                }
                            }
                        }
                    }
                } ?: throw ErrorResponseException(
                    ErrorResponse(NetworkConfig.ERROR_CODE_INVALID_CRYPTO_SESSION, "", false)
                )
            }
        } catch (exception: NoConnectivityException) {
            // Loss of connectivity is reported as HTTP 401 carrying the exception message, with
            // the third ErrorResponse argument set to true.
            return NetworkResult(
                errorResponse = ErrorResponse(
                    HttpURLConnection.HTTP_UNAUTHORIZED,
                    exception.message,
                    true
                )
            )
        } catch (exception: ErrorResponseException) {
            return NetworkResult(errorResponse = exception.errorResponse)
        } catch (exception: Exception) {
            // Any other failure is only logged and ends in the empty NetworkResult below.
            Timber.e(exception, "Receive a network error")
        }

        return NetworkResult()
    }


    private suspend fun resetCryptoSession() {
        // Once the counter passes five, this returns without touching the session. For example, at
        // 5 it increments to 6 and one last reset runs, so at most six resets happen per instance.
        if (totalRetries > 5) return
        totalRetries++
        NetworkSessionData.cryptoSessionId = null
        // Failures leave the crypto session unset
        try {
            // The Boolean result is ignored, and exceptions of types other than these three
            // propagate to the general catch in secureRequest.
            createCryptoSession()
        } catch (exception: SocketTimeoutException) {
        } catch (exception: NetworkException) {
        } catch (exception: IOException) {
        }
    }

    /**
     * Runs a handshake in which a fresh random key is sent with a random answer. The session is
     * set only when the server echoes that answer back.
     */
    private suspend fun createCryptoSession(): Boolean {
        val key = encryptionService.generateRandomKey()
            ?: throw NetworkException(
                NetworkConfig.ERROR_CODE_INVALID_CRYPTO_SESSION,
                "error_message_invalid_crypto_session",
                false
            )
        // The key is stored before the request is sent, so it stays set even if the handshake
        // fails. secureRequest uses it to decrypt error bodies.
        NetworkSessionData.encryptionKey = key
        val answer = encryptionService.generateRandomKey()
            ?: throw NetworkException(
                NetworkConfig.ERROR_CODE_INVALID_CRYPTO_SESSION,
                "error_message_invalid_crypto_session",
                false
            )
        val requestBody = CryptoSessionRequestBody(key, answer)
        val response = webserviceApi.createCryptoSession(requestBody)

        if (response.isSuccessful) {
            response.body()?.let { body ->
                return if (body.authenticationAnswer == answer) {
                    // A mismatched answer returns false, leaving the id null as resetCryptoSession
                    // left it.
                    NetworkSessionData.cryptoSessionId = body.cryptoSessionId
                    true
                } else false
            }
        }

        // Reached when the response is unsuccessful or its body is null.
        return false
    }

}
