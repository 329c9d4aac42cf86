/*
 * Builds ScanValidationPresenter objects for Dagger by calling its constructor directly, with no
 * module involved. The constructor takes the view, the navigator and six domain collaborators in a
 * fixed order, and get resolves one value from each stored provider in that same order before
 * constructing. newInstance is the only place the constructor is invoked here, so any change to
 * the presenter's constructor parameters must be mirrored in newInstance, get and the field list.
 * Unlike the module-based presenter factory, no null check is applied, because a constructor
 * cannot return null.
 */
package nl.dalsatra.ecoscan.opzet.scan.validation;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct;
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;

public final class ScanValidationPresenter_Factory implements Factory<ScanValidationPresenter> {
  /**
   * Providers are held unresolved; nothing is fetched until get runs, so building this factory
   * constructs no dependency.
   */
  private final Provider<ScanValidationContract.View> viewProvider;

  private final Provider<ScanValidationContract.Navigator> navigatorProvider;

  private final Provider<GetImageData> getImageDataProvider;

  private final Provider<ImproveProduct> improveProductProvider;

  private final Provider<IsAllowedToValidateObject> isAllowedToValidateObjectProvider;

  private final Provider<UserScanDataRepository> userScanDataRepositoryProvider;

  private final Provider<ValidateBarcode> validateBarcodeProvider;

  private final Provider<ValidateImage> validateImageProvider;

  public ScanValidationPresenter_Factory(Provider<ScanValidationContract.View> viewProvider,
      Provider<ScanValidationContract.Navigator> navigatorProvider,
      Provider<GetImageData> getImageDataProvider,
      Provider<ImproveProduct> improveProductProvider,
      Provider<IsAllowedToValidateObject> isAllowedToValidateObjectProvider,
      Provider<UserScanDataRepository> userScanDataRepositoryProvider,
      Provider<ValidateBarcode> validateBarcodeProvider,
      Provider<ValidateImage> validateImageProvider) {
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.getImageDataProvider = getImageDataProvider;
    this.improveProductProvider = improveProductProvider;
    this.isAllowedToValidateObjectProvider = isAllowedToValidateObjectProvider;
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
    this.validateBarcodeProvider = validateBarcodeProvider;
    this.validateImageProvider = validateImageProvider;
  }

  @Override
  public ScanValidationPresenter get() {
    // Arguments are evaluated left to right, so the view provider is asked first and the image
    // validation provider last; a provider that throws stops construction and leaves the later
    // providers uncalled.
    return newInstance(viewProvider.get(), navigatorProvider.get(), getImageDataProvider.get(), improveProductProvider.get(), isAllowedToValidateObjectProvider.get(), userScanDataRepositoryProvider.get(), validateBarcodeProvider.get(), validateImageProvider.get());
  }

  /**
   * Only stores the providers; it is equivalent to the public constructor.
   */
  public static ScanValidationPresenter_Factory create(
      Provider<ScanValidationContract.View> viewProvider,
      Provider<ScanValidationContract.Navigator> navigatorProvider,
      Provider<GetImageData> getImageDataProvider,
      Provider<ImproveProduct> improveProductProvider,
      Provider<IsAllowedToValidateObject> isAllowedToValidateObjectProvider,
      Provider<UserScanDataRepository> userScanDataRepositoryProvider,
      Provider<ValidateBarcode> validateBarcodeProvider,
      Provider<ValidateImage> validateImageProvider) {
    return new ScanValidationPresenter_Factory(viewProvider, navigatorProvider, getImageDataProvider, improveProductProvider, isAllowedToValidateObjectProvider, userScanDataRepositoryProvider, validateBarcodeProvider, validateImageProvider);
  }

  /**
   * Static so a presenter can be built from already resolved dependencies, bypassing the providers
   * entirely.
   */
  public static ScanValidationPresenter newInstance(ScanValidationContract.View view,
      ScanValidationContract.Navigator navigator, GetImageData getImageData,
      ImproveProduct improveProduct, IsAllowedToValidateObject isAllowedToValidateObject,
      UserScanDataRepository userScanDataRepository, ValidateBarcode validateBarcode,
      ValidateImage validateImage) {
    return new ScanValidationPresenter(view, navigator, getImageData, improveProduct, isAllowedToValidateObject, userScanDataRepository, validateBarcode, validateImage);
  }
}
