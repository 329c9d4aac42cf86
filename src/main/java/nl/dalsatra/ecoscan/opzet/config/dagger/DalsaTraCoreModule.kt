/*
 * Supplies the shared networking and repository objects for the Dagger graph. One Moshi instance
 * feeds the webservice converter factory, which together with an OkHttp client builds the Retrofit
 * webservice API. The S3 API gets its own Retrofit with a plain Moshi converter. The nested
 * Bindings interface maps repository interfaces to their preference- and S3-backed
 * implementations. Only Moshi and the converter factory are singletons; the client and both APIs
 * are built anew per injection.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import nl.dalsatra.android.core.data.config.WebserviceSettings
import nl.dalsatra.android.core.data.encryption.EncryptionService
import nl.dalsatra.android.core.data.network.S3BackendRepository
import nl.dalsatra.android.core.data.network.api.S3Api
import nl.dalsatra.android.core.data.network.api.WebserviceApi
import nl.dalsatra.android.core.data.network.converter.WebserviceConverterFactory
import nl.dalsatra.android.core.data.network.interceptors.NetworkConnectionInterceptor
import nl.dalsatra.android.core.data.purchases.PreferencePurchaseDataRepository
import nl.dalsatra.android.core.data.pushNotifications.PreferencesPushNotificationDataRepository
import nl.dalsatra.android.core.domain.backend.data.BackendRepository
import nl.dalsatra.android.core.domain.purchases.data.PurchaseDataRepository
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module(includes = [DalsaTraCoreModule.Bindings::class])
class DalsaTraCoreModule {

    /**
     * Singleton, so every consumer shares one Moshi; KotlinJsonAdapterFactory lets it read Kotlin
     * classes through reflection.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * Singleton built from the shared Moshi plus the settings and encryption service, and in this
     * module used only by the webservice Retrofit.
     */
    @Provides
    @Singleton
    fun provideConverterFactory(
        moshi: Moshi,
        settings: WebserviceSettings,
        encryptionService: EncryptionService
    ): WebserviceConverterFactory {
        return WebserviceConverterFactory(
            moshi,
            encryptionService,
            settings
        )
    }

    /**
     * Unscoped, so each injection site gets a fresh client; the write timeout keeps OkHttp's
     * default.
     */
    @Provides
    fun provideOkHttpClient(context: Context): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        builder.readTimeout(DEFAULT_TIME_OUT_SECONDS, TimeUnit.SECONDS)
        builder.connectTimeout(DEFAULT_TIME_OUT_SECONDS, TimeUnit.SECONDS)
        // Both APIs get a client carrying this interceptor, so every request of either passes
        // through it.
        builder.addInterceptor(
            NetworkConnectionInterceptor(
                context
            )
        )

        return builder.build()
    }

    @Provides
    fun provideWebserviceApi(
        okHttpClient: OkHttpClient,
        settings: WebserviceSettings,
        webserviceConverterFactory: WebserviceConverterFactory
    ): WebserviceApi {
        // Retrofit rejects a base URL whose path does not end in a slash, so environmentUri must
        // be given that way.
        return Retrofit.Builder()
            .baseUrl(settings.environmentUri)
            .addConverterFactory(webserviceConverterFactory)
            .client(okHttpClient)
            .build()
            .create(WebserviceApi::class.java)
    }

    @Provides
    fun provideS3Api(okHttpClient: OkHttpClient): S3Api {
        // MoshiConverterFactory.create() makes its own default Moshi, without the Kotlin adapter
        // factory or the encryption-aware converter.
        return Retrofit.Builder()
            .baseUrl("https://files.example")
            .addConverterFactory(MoshiConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(S3Api::class.java)
    }

    /**
     * Binds methods only alias an interface to a concrete class, so they live in an abstract
     * interface module.
     */
    @Module
    interface Bindings {

        @Binds
        fun bindBackendRepository(
            backendRepository: S3BackendRepository
        ): BackendRepository

        @Binds
        fun bindPurchaseDataRepository(
            purchaseDataRepository: PreferencePurchaseDataRepository
        ): PurchaseDataRepository

        @Binds
        fun bindPushNotificationDataRepository(
            pushNotificationDataRepository: PreferencesPushNotificationDataRepository
        ): PushNotificationDataRepository
    }

    companion object {
        /**
         * Thirty seconds, applied to both the read and connect timeouts.
         */
        private const val DEFAULT_TIME_OUT_SECONDS = 30L
    }
}
