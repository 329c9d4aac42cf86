package nl.dalsatra.ecoscan.opzet.scan.di;

import androidx.appcompat.app.AppCompatActivity;

import dagger.Provides;

import javax.inject.Singleton;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday;
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;
import nl.dalsatra.ecoscan.opzet.scan.ScanNavigator;
import nl.dalsatra.ecoscan.opzet.scan.ScanPresenter;

/**
 * Module that allows access to some usecases and exposes the scanActivity, view and navigator.
 */
@dagger.Module
public class ScanModule {

  /**
   * These hold the instances given at construction. The provide methods hand them out unchanged.
   */
  private ScanContract.View view;
  private AppCompatActivity scanActivity;
  private ImageDataRepository imageDataRepository;

  /**
   * Constructs the module.
   *
   * @param view the view that this presenter uses.
   */
  public ScanModule(ScanContract.View view, AppCompatActivity scanActivity,
      ImageDataRepository imageDataRepository) {
    this.view = view;
    this.scanActivity = scanActivity;
    this.imageDataRepository = imageDataRepository;
  }

  /**
   * Returns the repository passed in. A null repository fails only when it is first injected, not
   * when the module is built.
   */
  @Provides
  @Singleton
  public ImageDataRepository getImageDataRepository() {
    return imageDataRepository;
  }

  /**
   * Provides the view at runtime.
   *
   * @return scan view.
   */
  @Provides
  @Singleton
  public ScanContract.View provideScanView() {
    return view;
  }

  /**
   * @return the associated activity.
   */
  @Provides
  public AppCompatActivity provideActivity() {
    // This binding is unscoped, but every call still returns the same stored activity.
    return scanActivity;
  }

  /**
   * Provides the navigator for the scan view.
   *
   * @param view the view to be linked to the presenter.
   * @param activity the activity.
   * @return navigator for the scan activity.
   */
  @Provides
  @Singleton
  public ScanContract.Navigator provideScanNavigator(ScanContract.View view, AppCompatActivity activity) {
    // Each call makes a new navigator. The @Singleton scope makes the component reuse the first
    // one.
    return new ScanNavigator(view, activity);
  }

  /**
   * Provides the presenter for the scan screen.
   *
   * @param view view relevant for the scan screen.
   * @param navigator the navigator relevant for the scan screen.
   * @param getTotalCreditsToday usecase gets today's total credits
   * @param saveImageData usecase saves image data
   * @return scan presenter.
   */
  @Provides
  @Singleton
  public ScanContract.Presenter provideScanPresenter(ScanContract.View view,
      ScanContract.Navigator navigator,
      GetTotalCreditsToday getTotalCreditsToday,
      SaveImageData saveImageData) {
    // The view argument comes from the graph, so it is the same instance that provideScanView
    // returns.
    return new ScanPresenter(view, navigator, getTotalCreditsToday, saveImageData);
  }
}
