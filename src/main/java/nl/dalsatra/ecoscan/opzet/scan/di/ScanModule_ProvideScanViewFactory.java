/*
 * Dagger factory that returns the ScanContract.View stored in a ScanModule. get() calls
 * provideScanView each time, which hands back the view given to the module's constructor, and a
 * null view stops injection with NullPointerException before it reaches the navigator or
 * presenter.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;

public final class ScanModule_ProvideScanViewFactory implements Factory<ScanContract.View> {
  private final ScanModule module;

  public ScanModule_ProvideScanViewFactory(ScanModule module) {
    this.module = module;
  }

  @Override
  public ScanContract.View get() {
    return provideScanView(module);
  }

  public static ScanModule_ProvideScanViewFactory create(ScanModule module) {
    return new ScanModule_ProvideScanViewFactory(module);
  }

  public static ScanContract.View provideScanView(ScanModule instance) {
    return Preconditions.checkNotNull(instance.provideScanView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
