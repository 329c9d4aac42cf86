/*
 * Supplies the WebserviceApi from the module, feeding it the OkHttpClient, webservice settings and
 * converter factory resolved from providers at each get(). Caching is left to the component: there
 * this factory is unscoped, so each get() asks the module for a new API, while the settings and
 * converter factory passed in come from cached providers.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.core.data.config.WebserviceSettings;
import nl.dalsatra.android.core.data.network.api.WebserviceApi;
import nl.dalsatra.android.core.data.network.converter.WebserviceConverterFactory;

import okhttp3.OkHttpClient;

public final class DalsaTraCoreModule_ProvideWebserviceApiFactory implements Factory<WebserviceApi> {
  private final DalsaTraCoreModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<WebserviceSettings> settingsProvider;

  private final Provider<WebserviceConverterFactory> webserviceConverterFactoryProvider;

  public DalsaTraCoreModule_ProvideWebserviceApiFactory(DalsaTraCoreModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<WebserviceSettings> settingsProvider,
      Provider<WebserviceConverterFactory> webserviceConverterFactoryProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.settingsProvider = settingsProvider;
    this.webserviceConverterFactoryProvider = webserviceConverterFactoryProvider;
  }

  @Override
  public WebserviceApi get() {
    // Arguments resolve left to right: client, settings, then converter factory; in this component
    // only the client call reaches the module anew each time, as the other two providers are
    // cached.
    return provideWebserviceApi(module, okHttpClientProvider.get(), settingsProvider.get(), webserviceConverterFactoryProvider.get());
  }

  public static DalsaTraCoreModule_ProvideWebserviceApiFactory create(DalsaTraCoreModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<WebserviceSettings> settingsProvider,
      Provider<WebserviceConverterFactory> webserviceConverterFactoryProvider) {
    return new DalsaTraCoreModule_ProvideWebserviceApiFactory(module, okHttpClientProvider, settingsProvider, webserviceConverterFactoryProvider);
  }

  public static WebserviceApi provideWebserviceApi(DalsaTraCoreModule instance,
      OkHttpClient okHttpClient, WebserviceSettings settings,
      WebserviceConverterFactory webserviceConverterFactory) {
    // A null API from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideWebserviceApi(okHttpClient, settings, webserviceConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
