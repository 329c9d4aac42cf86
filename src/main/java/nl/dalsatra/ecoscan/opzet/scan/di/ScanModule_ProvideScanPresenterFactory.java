/*
 * Dagger factory for ScanContract.Presenter that goes through ScanModule.provideScanPresenter,
 * which constructs a ScanPresenter from the view, the navigator and two use cases. The module
 * instance is kept so that its provider method, not a constructor, decides the implementation. The
 * four inputs arrive through Providers, so their own bindings are looked up only when get() runs.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday;
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData;
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;

public final class ScanModule_ProvideScanPresenterFactory implements Factory<ScanContract.Presenter> {
  private final ScanModule module;

  private final Provider<ScanContract.View> viewProvider;

  private final Provider<ScanContract.Navigator> navigatorProvider;

  private final Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider;

  private final Provider<SaveImageData> saveImageDataProvider;

  public ScanModule_ProvideScanPresenterFactory(ScanModule module,
      Provider<ScanContract.View> viewProvider,
      Provider<ScanContract.Navigator> navigatorProvider,
      Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider,
      Provider<SaveImageData> saveImageDataProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.getTotalCreditsTodayProvider = getTotalCreditsTodayProvider;
    this.saveImageDataProvider = saveImageDataProvider;
  }

  @Override
  public ScanContract.Presenter get() {
    // Each get() resolves the view, navigator, GetTotalCreditsToday and SaveImageData in that
    // order and calls the module again, so without scoping around this factory every call yields a
    // new presenter.
    return provideScanPresenter(module, viewProvider.get(), navigatorProvider.get(), getTotalCreditsTodayProvider.get(), saveImageDataProvider.get());
  }

  public static ScanModule_ProvideScanPresenterFactory create(ScanModule module,
      Provider<ScanContract.View> viewProvider,
      Provider<ScanContract.Navigator> navigatorProvider,
      Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider,
      Provider<SaveImageData> saveImageDataProvider) {
    return new ScanModule_ProvideScanPresenterFactory(module, viewProvider, navigatorProvider, getTotalCreditsTodayProvider, saveImageDataProvider);
  }

  public static ScanContract.Presenter provideScanPresenter(ScanModule instance,
      ScanContract.View view, ScanContract.Navigator navigator,
      GetTotalCreditsToday getTotalCreditsToday, SaveImageData saveImageData) {
    // checkNotNull throws NullPointerException with the given message if the module returns null;
    // ScanModule's version always returns a newly built presenter.
    return Preconditions.checkNotNull(instance.provideScanPresenter(view, navigator, getTotalCreditsToday, saveImageData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
