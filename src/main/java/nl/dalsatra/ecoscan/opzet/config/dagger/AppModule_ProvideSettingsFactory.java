/*
 * Supplies WebserviceSettings by calling AppModule.provideSettings on every get, with no caching
 * of its own.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.core.data.config.WebserviceSettings;

public final class AppModule_ProvideSettingsFactory implements Factory<WebserviceSettings> {
  private final AppModule module;

  public AppModule_ProvideSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public WebserviceSettings get() {
    return provideSettings(module);
  }

  public static AppModule_ProvideSettingsFactory create(AppModule module) {
    return new AppModule_ProvideSettingsFactory(module);
  }

  public static WebserviceSettings provideSettings(AppModule instance) {
    // checkNotNull turns a null settings object from the module into a NullPointerException that
    // carries the given message, so missing configuration surfaces at the first get call.
    return Preconditions.checkNotNull(instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
