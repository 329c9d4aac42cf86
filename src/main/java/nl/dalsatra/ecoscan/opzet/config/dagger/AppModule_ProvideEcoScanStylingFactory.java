/*
 * Supplies EcoScanSettings by calling AppModule.provideEcoScanStyling on every get; no caching
 * happens here, because the component wraps this factory in DoubleCheck for that.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEcoScanStylingFactory implements Factory<EcoScanSettings> {
  private final AppModule module;

  public AppModule_ProvideEcoScanStylingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EcoScanSettings get() {
    return provideEcoScanStyling(module);
  }

  public static AppModule_ProvideEcoScanStylingFactory create(AppModule module) {
    return new AppModule_ProvideEcoScanStylingFactory(module);
  }

  public static EcoScanSettings provideEcoScanStyling(AppModule instance) {
    // A null from the module, for example when AppModule received null settings, throws
    // NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideEcoScanStyling(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
