/*
 * Converts Retrofit request and response bodies through one of two paths, chosen per endpoint by
 * whether its annotations include NetworkUtil.RSA. RSA endpoints get converters built from a Moshi
 * adapter for the declared type, a session-wrapper adapter and the shared encryption service. All
 * other endpoints get converters built from wrapper, body and error adapters instead. Only request
 * conversion receives the settings.
 */
package nl.dalsatra.android.core.data.network.converter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.models.ErrorResponse
import nl.dalsatra.android.core.data.network.models.bodies.WebserviceRequestBody
import nl.dalsatra.android.core.data.network.models.wrapper.CryptoSessionRequest
import nl.dalsatra.android.core.data.network.models.wrapper.CryptoSessionResponse
import nl.dalsatra.android.core.data.network.models.wrapper.EnrichedBody
import nl.dalsatra.android.core.data.network.models.wrapper.SecureRequest
import nl.dalsatra.android.core.data.network.models.wrapper.SecureResponse
import nl.dalsatra.android.core.data.network.utils.NetworkUtil
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class WebserviceConverterFactory(
    private val moshi: Moshi,
    private val encryptionService: EncryptionService,
    private val settings: WebserviceSettings
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // This adapter is resolved before the branch, so a type Moshi cannot adapt fails here on
        // either path.
        val dataAdapter: JsonAdapter<Any?> = moshi.adapter(type)
        // For requests only the method annotations are checked, so an RSA annotation on the body
        // parameter alone does not pick this path.
        return if (containsRsaAnnotation(methodAnnotations)) {
            val sessionAdapter: JsonAdapter<CryptoSessionRequest> = moshi.adapter(CryptoSessionRequest::class.java)
            RsaRequestConverter(dataAdapter, sessionAdapter, encryptionService, settings)
        } else {
            val bodyAdapter: JsonAdapter<EnrichedBody> = moshi.adapter(EnrichedBody::class.java)
            val rawAdapter: JsonAdapter<SecureRequest> = moshi.adapter(SecureRequest::class.java)
            // The type argument is fixed to WebserviceRequestBody whatever the declared body type
            // is.
            AesRequestConverter<WebserviceRequestBody>(moshi, rawAdapter, encryptionService, bodyAdapter, settings)
        }
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val dataAdapter: JsonAdapter<Any?> = moshi.adapter(type)
        // Retrofit passes the service method's annotations here, so the same RSA marker picks the
        // response path too.
        return if (containsRsaAnnotation(annotations)) {
            val sessionAdapter: JsonAdapter<CryptoSessionResponse> = moshi.adapter(CryptoSessionResponse::class.java)
            RsaResponseConverter(dataAdapter, sessionAdapter, encryptionService)
        } else {
            val secureAdapter: JsonAdapter<SecureResponse> = moshi.adapter(SecureResponse::class.java)
            val errorAdapter: JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java)
            AesResponseConverter(secureAdapter, errorAdapter, encryptionService)
        }
    }

    /**
     * This is an instance check on the annotation type, so any RSA annotation matches whatever its
     * values are.
     */
    private fun containsRsaAnnotation(annotations: Array<Annotation>): Boolean = annotations.any { it is NetworkUtil.RSA }
}
