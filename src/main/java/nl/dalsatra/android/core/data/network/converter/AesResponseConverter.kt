/*
 * Retrofit response converter that opens a SecureResponse envelope, decrypts its body with AES
 * using the session key and the IV from the response, and either returns the plaintext or throws
 * ErrorResponseException. Only status code 0 with non-empty plaintext is a success; any other
 * plaintext is parsed as an ErrorResponse. Missing envelope parts, a missing key or empty output
 * all become errors with the message key "error_message_unknown_network_error".
 */
package nl.dalsatra.android.core.data.network.converter

import com.squareup.moshi.JsonAdapter
import nl.dalsatra.android.core.data.config.NetworkConfig
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.exceptions.ErrorResponseException
import nl.dalsatra.android.core.data.network.models.ErrorResponse
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceResponseBody
import nl.dalsatra.android.core.data.network.models.wrapper.SecureResponse
import okhttp3.ResponseBody
import retrofit2.Converter

internal class AesResponseConverter(
    private val dataAdapter: JsonAdapter<SecureResponse>,
    private val errorResponseAdapter: JsonAdapter<ErrorResponse>,
    private val encryptionService: EncryptionService
) : Converter<ResponseBody, WebserviceResponseBody> {

    override fun convert(value: ResponseBody): WebserviceResponseBody {
        // use closes the body once the wrapper is parsed, whether parsing succeeds or throws.
        val secureResponse =
            value.use { dataAdapter.fromJson(it.source()) }
        val statusCode = secureResponse?.statusCode
        val responseBody = secureResponse?.body
        val responseIv = secureResponse?.initializationVector
        val encryptionKey = NetworkSessionData.encryptionKey
        if (secureResponse == null|| responseBody == null || encryptionKey == null || responseIv == null) {
            // If the wrapper was parsed, its own status code is kept; if it was null, the network
            // IO error code is used instead.
            throw if (secureResponse != null) ErrorResponseException(ErrorResponse(secureResponse.statusCode, "error_message_unknown_network_error", true)) else ErrorResponseException(
                ErrorResponse(
                    NetworkConfig.ERROR_CODE_NETWORK_IO_EXCEPTION, "error_message_unknown_network_error", true
                )
            )
        } else {
            val response =
                    encryptionService.decryptMessageWithAES(
                        responseBody,
                        NetworkSessionData.encryptionKey!!,
                        responseIv
                    )


            try {
                // statusCode is nullable, so a wrapper without a status never takes this branch.
                if (statusCode == 0) {
                    if (response != null && response.isNotEmpty()) {
                        return WebserviceResponseBody(secureResponse.statusCode, response)
                    }
                }
                // A non-zero status with plaintext means the plaintext should be an ErrorResponse;
                // a null parse result falls back to the IO error code, while a parse exception
                // from Moshi propagates as it is.
                if (response != null && response.isNotEmpty()) {
                    val errorResponse: ErrorResponse = errorResponseAdapter.fromJson(response)
                        ?: ErrorResponse(
                            NetworkConfig.ERROR_CODE_NETWORK_IO_EXCEPTION,
                            "error_message_unknown_network_error",
                            true
                        )
                    throw ErrorResponseException(errorResponse)
                } else {
                    // Decryption returned null or empty text, so only the wrapper's status code is
                    // available.
                    throw ErrorResponseException(ErrorResponse(secureResponse.statusCode, "error_message_unknown_network_error", true))
                }
            } finally {
                // The body was already closed once the wrapper was read; closing again does nothing.
                value.close()
            }
        }
    }
}
