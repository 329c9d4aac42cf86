/*
 * Retrofit request converter that serializes a value to JSON, encrypts that JSON with RSA under
 * the configured public key, and sends it in a CryptoSessionRequest with the client id and
 * protocol version. It reads no session state, so it can run before any session key exists.
 */
package nl.dalsatra.android.core.data.network.converter

import com.squareup.moshi.JsonAdapter
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.models.wrapper.CryptoSessionRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter

class RsaRequestConverter<T>(
    private val adapter: JsonAdapter<T>,
    private val dataAdapter: JsonAdapter<CryptoSessionRequest>,
    private val encryptionService: EncryptionService,
    private val settings: WebserviceSettings
) :
    Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val dataEncrypted =
            encryptionService.encryptMessageWithRSA(
                adapter.toJson(value),
                settings.publicKey
            )
        val body = CryptoSessionRequest(
            dataEncrypted!!,
            settings.clientId,
            settings.networkProtocolVersion
        )
        // The envelope is written into the buffer and read back out as the request bytes.
        dataAdapter.toJson(buffer, body)
        val okBody = buffer.readByteString()
        return RequestBody.create(MEDIA_TYPE, okBody)
    }

    companion object {
        private val MEDIA_TYPE =
            "application/json; charset=utf-8".toMediaType()
    }
}
