/*
 * Retrofit request converter that wraps a WebserviceRequestBody in an AES-encrypted JSON envelope.
 * The request string is Base64-encoded and put into an EnrichedBody with identifier, protocol and
 * call versions, client id, locale, session id and a timestamp. That JSON is encrypted with the
 * session key and a fresh IV, then sent as a SecureRequest holding the session id, ciphertext and
 * IV. The key is read from the shared NetworkSessionData, so it must be set before any request
 * passes through here.
 */
package nl.dalsatra.android.core.data.network.converter

import android.util.Base64
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.nio.charset.Charset
import java.util.Date
import java.util.Locale
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceRequestBody
import nl.dalsatra.android.core.data.network.models.wrapper.EnrichedBody
import nl.dalsatra.android.core.data.network.models.wrapper.SecureRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

class AesRequestConverter<T>(
    private val moshi: Moshi,
    private val dataAdapter: JsonAdapter<SecureRequest>,
    private val encryptionService: EncryptionService,
    private val requestAdapter: JsonAdapter<EnrichedBody>,
    private val settings: WebserviceSettings
) :
    Converter<T, RequestBody> where T : WebserviceRequestBody {

    override fun convert(value: T): RequestBody {
        val requestBody = value.requestBody

        // A new IV for each request; it travels in plain form next to the ciphertext so the
        // receiver can decrypt.
        val iv = encryptionService.generateRandomIVCode()
        val requestData = Base64.encodeToString(requestBody.toByteArray(Charset.forName("UTF-8")),
            Base64.DEFAULT
        )

        // Both values are read from shared session state on every call, so a changed session
        // applies to the next request.
        val cryptoSessionId = NetworkSessionData.cryptoSessionId
        val encryptionKey = NetworkSessionData.encryptionKey
        // The full locale string, such as "nl_NL", not just the language.
        val locale = Locale.getDefault().toString()

        // The last field is the current time in milliseconds since the epoch.
        val encryptedBody = EnrichedBody(
            value.identifier,
            settings.networkProtocolVersion,
            value.callVersion,
            settings.clientId,
            locale,
            requestData,
            cryptoSessionId ?: "",
            Date().time
        )

        val request = requestAdapter.toJson(encryptedBody)

        // Throws NullPointerException when no session key is stored or the IV is null.
        val requestEncrypted = encryptionService.encryptMessageWithAES(request, encryptionKey!!, iv!!)

        val secureRequest =
            SecureRequest(
                cryptoSessionId ?: "",
                requestEncrypted ?: "",
                iv
            )

        val buffer = Buffer()
        // Moshi writes straight into the okio Buffer; readByteString drains it into the bytes of
        // the body.
        dataAdapter.toJson(buffer, secureRequest)
        val body = buffer.readByteString()

        return RequestBody.create(MEDIA_TYPE, body)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
