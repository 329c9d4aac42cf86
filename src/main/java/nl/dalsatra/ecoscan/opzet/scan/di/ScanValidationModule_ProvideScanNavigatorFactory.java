/*
 * Dagger factory for the ScanValidationContract.Navigator. Unlike the scan screen's navigator
 * binding, nothing is built here: ScanValidationModule.provideScanNavigator returns the navigator
 * passed to its constructor. So this factory needs no providers, and get() simply returns that
 * object, throwing NullPointerException if it is null.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;

public final class ScanValidationModule_ProvideScanNavigatorFactory implements Factory<ScanValidationContract.Navigator> {
  private final ScanValidationModule module;

  public ScanValidationModule_ProvideScanNavigatorFactory(ScanValidationModule module) {
    this.module = module;
  }

  @Override
  public ScanValidationContract.Navigator get() {
    return provideScanNavigator(module);
  }

  public static ScanValidationModule_ProvideScanNavigatorFactory create(ScanValidationModule module) {
    return new ScanValidationModule_ProvideScanNavigatorFactory(module);
  }

  public static ScanValidationContract.Navigator provideScanNavigator(ScanValidationModule instance) {
    return Preconditions.checkNotNull(instance.provideScanNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
