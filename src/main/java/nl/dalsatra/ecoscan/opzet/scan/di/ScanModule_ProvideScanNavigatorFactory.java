/*
 * Dagger factory for the scan screen's ScanContract.Navigator, obtained through
 * ScanModule.provideScanNavigator, which builds a new ScanNavigator from the view and the
 * activity. create collects the module and the providers for both arguments, and get() resolves
 * them and delegates to the static method, which rejects a null result.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;

public final class ScanModule_ProvideScanNavigatorFactory implements Factory<ScanContract.Navigator> {
  private final ScanModule module;

  private final Provider<ScanContract.View> viewProvider;

  private final Provider<AppCompatActivity> appCompatActivityProvider;

  public ScanModule_ProvideScanNavigatorFactory(ScanModule module,
      Provider<ScanContract.View> viewProvider,
      Provider<AppCompatActivity> appCompatActivityProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.appCompatActivityProvider = appCompatActivityProvider;
  }

  @Override
  public ScanContract.Navigator get() {
    // The view is resolved before the activity, and each call to get() builds a new navigator
    // through the module.
    return provideScanNavigator(module, viewProvider.get(), appCompatActivityProvider.get());
  }

  public static ScanModule_ProvideScanNavigatorFactory create(ScanModule module,
      Provider<ScanContract.View> viewProvider,
      Provider<AppCompatActivity> appCompatActivityProvider) {
    return new ScanModule_ProvideScanNavigatorFactory(module, viewProvider, appCompatActivityProvider);
  }

  public static ScanContract.Navigator provideScanNavigator(ScanModule instance,
      ScanContract.View view, AppCompatActivity activity) {
    return Preconditions.checkNotNull(instance.provideScanNavigator(view, activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
