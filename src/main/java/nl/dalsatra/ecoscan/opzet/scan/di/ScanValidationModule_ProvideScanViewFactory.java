/*
 * Supplies the ScanValidationContract.View by calling the module's provideScanView on every get,
 * and rejects a null result through Preconditions.checkNotNull so the failure surfaces when the
 * view is injected.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;

public final class ScanValidationModule_ProvideScanViewFactory implements Factory<ScanValidationContract.View> {
  private final ScanValidationModule module;

  public ScanValidationModule_ProvideScanViewFactory(ScanValidationModule module) {
    this.module = module;
  }

  @Override
  public ScanValidationContract.View get() {
    return provideScanView(module);
  }

  public static ScanValidationModule_ProvideScanViewFactory create(ScanValidationModule module) {
    return new ScanValidationModule_ProvideScanViewFactory(module);
  }

  /**
   * Callable without a factory instance; get and any direct caller share the same null check.
   */
  public static ScanValidationContract.View provideScanView(ScanValidationModule instance) {
    return Preconditions.checkNotNull(instance.provideScanView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
