package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.Provides;

import javax.inject.Singleton;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct;
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationPresenter;

/**
 * Module that allows access to some usecases and exposes the view and navigator.
 */
@dagger.Module
public class ScanValidationModule {

  /**
   * These hold the instances given at construction. Unlike ScanModule, this module takes the
   * navigator ready-made instead of building it.
   */
  private ScanValidationContract.View view;
  private ScanValidationContract.Navigator navigator;
  private ImageDataRepository imageDataRepository;

  /**
   * Constructs the module.
   *
   * @param view the view that this presenter uses.
   * @param navigator the navigator to navigate from this screen.
   */
  public ScanValidationModule(ScanValidationContract.View view,
      ScanValidationContract.Navigator navigator,
      ImageDataRepository imageDataRepository) {
    this.view = view;
    this.navigator = navigator;
    this.imageDataRepository = imageDataRepository;
  }

  /**
   * Returns the repository passed in. A null repository fails only when it is first injected.
   */
  @Provides
  @Singleton
  public ImageDataRepository getImageDataRepository() {
    return imageDataRepository;
  }

  /**
   * Provides the view at runtime.
   *
   * @return scan validation view.
   */
  @Provides
  @Singleton
  public ScanValidationContract.View provideScanView() {
    // The same view instance is returned on every call and passed on to the presenter.
    return view;
  }

  /**
   * Provides the navigator for the scan validation screen.
   *
   * @return navigator for the scan validation activity.
   */
  @Provides
  @Singleton
  public ScanValidationContract.Navigator provideScanNavigator() {
    // Returns the navigator supplied by the caller. No navigator is built in this module.
    return navigator;
  }

  /**
   * Provides the presenter for the scan validation screen.
   *
   * @param view the view.
   * @param navigator the navigator for the screen.
   * @param getImageData get data from image.
   * @param improveProduct improve product scan data.
   * @param isAllowedToValidateObject is allowed to validate the product.
   * @param userScanDataRepository userScanDataRepository.
   * @param validateBarcode validates the barcode.
   * @param validateImage validates the image.
   * @return presenter for the scan validation screen.
   */
  @Provides
  @Singleton
  public ScanValidationContract.Presenter provideScanPresenter(
      ScanValidationContract.View view,
      ScanValidationContract.Navigator navigator,
      GetImageData getImageData,
      ImproveProduct improveProduct,
      IsAllowedToValidateObject isAllowedToValidateObject,
      UserScanDataRepository userScanDataRepository,
      ValidateBarcode validateBarcode,
      ValidateImage validateImage) {

    // The argument order must match the ScanValidationPresenter constructor. The user scan
    // repository goes to the presenter directly, alongside the five use cases.
    return new ScanValidationPresenter(view, navigator, getImageData, improveProduct,
        isAllowedToValidateObject, userScanDataRepository, validateBarcode, validateImage);
  }
}
