/*
 * Supplies the WebserviceConverterFactory by reading Moshi, settings and the encryption service
 * from their providers at each get() and handing them to
 * DalsaTraCoreModule.provideConverterFactory. Nothing is cached here; in the scan validation
 * component this factory is wrapped in DoubleCheck, so get() runs once per component.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.core.data.config.WebserviceSettings;
import nl.dalsatra.android.core.data.encryption.EncryptionService;
import nl.dalsatra.android.core.data.network.converter.WebserviceConverterFactory;

public final class DalsaTraCoreModule_ProvideConverterFactoryFactory implements Factory<WebserviceConverterFactory> {
  private final DalsaTraCoreModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<WebserviceSettings> settingsProvider;

  private final Provider<EncryptionService> encryptionServiceProvider;

  public DalsaTraCoreModule_ProvideConverterFactoryFactory(DalsaTraCoreModule module,
      Provider<Moshi> moshiProvider, Provider<WebserviceSettings> settingsProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.settingsProvider = settingsProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  @Override
  public WebserviceConverterFactory get() {
    // The three dependencies are fetched in argument order, so a failure in the Moshi provider
    // stops before settings or encryption are asked for.
    return provideConverterFactory(module, moshiProvider.get(), settingsProvider.get(), encryptionServiceProvider.get());
  }

  public static DalsaTraCoreModule_ProvideConverterFactoryFactory create(DalsaTraCoreModule module,
      Provider<Moshi> moshiProvider, Provider<WebserviceSettings> settingsProvider,
      Provider<EncryptionService> encryptionServiceProvider) {
    return new DalsaTraCoreModule_ProvideConverterFactoryFactory(module, moshiProvider, settingsProvider, encryptionServiceProvider);
  }

  public static WebserviceConverterFactory provideConverterFactory(DalsaTraCoreModule instance,
      Moshi moshi, WebserviceSettings settings, EncryptionService encryptionService) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // converter handed to the webservice API.
    return Preconditions.checkNotNull(instance.provideConverterFactory(moshi, settings, encryptionService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
