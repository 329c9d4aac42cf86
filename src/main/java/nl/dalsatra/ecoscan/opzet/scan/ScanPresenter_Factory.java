/*
 * Dagger factory for ScanPresenter, which needs the scan view, its navigator, a
 * GetTotalCreditsToday use case and a SaveImageData use case. create stores four Providers, and
 * get() resolves each once per call and passes them to newInstance, which calls the four-argument
 * constructor. ScanModule.provideScanPresenter builds the same presenter from the same four
 * inputs, so both must keep up with any change to the constructor.
 */
package nl.dalsatra.ecoscan.opzet.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday;
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData;
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final Provider<ScanContract.View> viewProvider;

  private final Provider<ScanContract.Navigator> navigatorProvider;

  private final Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider;

  private final Provider<SaveImageData> saveImageDataProvider;

  public ScanPresenter_Factory(Provider<ScanContract.View> viewProvider,
      Provider<ScanContract.Navigator> navigatorProvider,
      Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider,
      Provider<SaveImageData> saveImageDataProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.getTotalCreditsTodayProvider = getTotalCreditsTodayProvider;
    this.saveImageDataProvider = saveImageDataProvider;
  }

  @Override
  public ScanPresenter get() {
    // Providers are resolved left to right, so the view is requested before the navigator, whose
    // own constructor also takes a view; every call yields a new presenter.
    return newInstance(viewProvider.get(), navigatorProvider.get(), getTotalCreditsTodayProvider.get(), saveImageDataProvider.get());
  }

  public static ScanPresenter_Factory create(Provider<ScanContract.View> viewProvider,
      Provider<ScanContract.Navigator> navigatorProvider,
      Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider,
      Provider<SaveImageData> saveImageDataProvider) {
    return new ScanPresenter_Factory(viewProvider, navigatorProvider, getTotalCreditsTodayProvider, saveImageDataProvider);
  }

  public static ScanPresenter newInstance(ScanContract.View view, ScanContract.Navigator navigator,
      GetTotalCreditsToday getTotalCreditsToday, SaveImageData saveImageData) {
    return new ScanPresenter(view, navigator, getTotalCreditsToday, saveImageData);
  }
}
