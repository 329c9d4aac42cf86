/*
 * Supplies the S3Api by taking an OkHttpClient from its provider on each get() and passing it to
 * DalsaTraCoreModule.provideS3Api, rejecting a null result.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.core.data.network.api.S3Api;

import okhttp3.OkHttpClient;

public final class DalsaTraCoreModule_ProvideS3ApiFactory implements Factory<S3Api> {
    private final DalsaTraCoreModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public DalsaTraCoreModule_ProvideS3ApiFactory(DalsaTraCoreModule module,
                                                 Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public S3Api get() {
        // The client is resolved at get() time, not at construction, so this factory can be wired
        // before any client has been created.
        return provideS3Api(module, okHttpClientProvider.get());
    }

    public static DalsaTraCoreModule_ProvideS3ApiFactory create(DalsaTraCoreModule module,
                                                             Provider<OkHttpClient> okHttpClientProvider) {
        return new DalsaTraCoreModule_ProvideS3ApiFactory(module, okHttpClientProvider);
    }

    /**
     * Static so a caller holding a module and client can build the API directly without a
     * provider; a null return throws NullPointerException.
     */
    public static S3Api provideS3Api(DalsaTraCoreModule instance, OkHttpClient okHttpClient) {
        return Preconditions.checkNotNull(instance.provideS3Api(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
