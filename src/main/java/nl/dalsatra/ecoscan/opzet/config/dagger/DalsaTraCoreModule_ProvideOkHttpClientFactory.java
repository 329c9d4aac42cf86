/*
 * Supplies an OkHttpClient by resolving the Context on each get() and passing it to
 * DalsaTraCoreModule.provideOkHttpClient, throwing NullPointerException if the module returns
 * null.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DalsaTraCoreModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final DalsaTraCoreModule module;

    private final Provider<Context> contextProvider;

    public DalsaTraCoreModule_ProvideOkHttpClientFactory(DalsaTraCoreModule module,
                                                       Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // No caching here or in the component, so every get() asks for a fresh Context and calls
        // the module again; whether that yields a new client depends on the module.
        return provideOkHttpClient(module, contextProvider.get());
    }

    public static DalsaTraCoreModule_ProvideOkHttpClientFactory create(DalsaTraCoreModule module,
                                                              Provider<Context> contextProvider) {
        return new DalsaTraCoreModule_ProvideOkHttpClientFactory(module, contextProvider);
    }

    public static OkHttpClient provideOkHttpClient(DalsaTraCoreModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
