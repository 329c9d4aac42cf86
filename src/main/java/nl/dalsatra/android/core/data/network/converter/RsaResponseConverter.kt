/*
 * Retrofit response converter that reads a CryptoSessionResponse envelope, decrypts its body with
 * AES using the stored session key and the IV from the response, and parses the plaintext into T
 * with the given adapter.
 */
package nl.dalsatra.android.core.data.network.converter

import com.squareup.moshi.JsonAdapter
import nl.dalsatra.android.core.data.config.NetworkSessionData
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.models.wrapper.CryptoSessionResponse
import okhttp3.ResponseBody
import retrofit2.Converter

class RsaResponseConverter<T>(
    private val adapter: JsonAdapter<T>,
    private val dataAdapter: JsonAdapter<CryptoSessionResponse>,
    private val encryptionService: EncryptionService
) : Converter<ResponseBody, T> {

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: ResponseBody): T {
        return value.use {
            val encryptionKey = NetworkSessionData.encryptionKey
            // Each !! here and below throws NullPointerException when the envelope, body, IV, key
            // or decrypted text is missing; use still closes the body.
            val response = dataAdapter.fromJson(value.source())!!
            val decrypted =
                encryptionService.decryptMessageWithAES(
                    response.body!!,
                    encryptionKey!!,
                    response.initializationVector!!
                )
            // The cast is unchecked, so a wrong adapter type only fails later where the value is
            // used.
            adapter.fromJson(decrypted!!) as T
        }
    }
}
