/*
 * Supplies a ScanValidationContract.Presenter to Dagger by delegating to the module's
 * provideScanPresenter method. Each get call pulls one value from each of the eight providers, in
 * the order view, navigator, image data, improve product, permission check, repository, barcode
 * validation, image validation. It then passes them, with the module instance, to the static
 * provideScanPresenter. That static method null-checks the module's result, so a module method
 * returning null fails at injection time with a NullPointerException instead of later. The
 * constructor and create only store references, and no provider is called until get.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct;
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;

public final class ScanValidationModule_ProvideScanPresenterFactory implements Factory<ScanValidationContract.Presenter> {
  /**
   * Module instance whose provideScanPresenter builds the presenter; it is held so get can call it
   * on every request.
   */
  private final ScanValidationModule module;

  /**
   * Providers are stored unresolved so each value is fetched at get time; their scope decides
   * whether repeated get calls share instances.
   */
  private final Provider<ScanValidationContract.View> viewProvider;

  private final Provider<ScanValidationContract.Navigator> navigatorProvider;

  private final Provider<GetImageData> getImageDataProvider;

  private final Provider<ImproveProduct> improveProductProvider;

  private final Provider<IsAllowedToValidateObject> isAllowedProvider;

  private final Provider<UserScanDataRepository> userScanDataRepositoryProvider;

  private final Provider<ValidateBarcode> validateBarcodeProvider;

  private final Provider<ValidateImage> validateImageProvider;

  public ScanValidationModule_ProvideScanPresenterFactory(ScanValidationModule module,
      Provider<ScanValidationContract.View> viewProvider,
      Provider<ScanValidationContract.Navigator> navigatorProvider,
      Provider<GetImageData> getImageDataProvider,
      Provider<ImproveProduct> improveProductProvider,
      Provider<IsAllowedToValidateObject> isAllowedProvider,
      Provider<UserScanDataRepository> userScanDataRepositoryProvider,
      Provider<ValidateBarcode> validateBarcodeProvider,
      Provider<ValidateImage> validateImageProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.navigatorProvider = navigatorProvider;
    this.getImageDataProvider = getImageDataProvider;
    this.improveProductProvider = improveProductProvider;
    this.isAllowedProvider = isAllowedProvider;
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
    this.validateBarcodeProvider = validateBarcodeProvider;
    this.validateImageProvider = validateImageProvider;
  }

  @Override
  public ScanValidationContract.Presenter get() {
    // All eight dependencies are resolved before the module is called, so an exception from any
    // provider stops creation before the module method runs.
    return provideScanPresenter(module, viewProvider.get(), navigatorProvider.get(), getImageDataProvider.get(), improveProductProvider.get(), isAllowedProvider.get(), userScanDataRepositoryProvider.get(), validateBarcodeProvider.get(), validateImageProvider.get());
  }

  /**
   * Static entry point for wiring this factory into a component; it is equivalent to calling the
   * constructor and resolves nothing.
   */
  public static ScanValidationModule_ProvideScanPresenterFactory create(ScanValidationModule module,
      Provider<ScanValidationContract.View> viewProvider,
      Provider<ScanValidationContract.Navigator> navigatorProvider,
      Provider<GetImageData> getImageDataProvider,
      Provider<ImproveProduct> improveProductProvider,
      Provider<IsAllowedToValidateObject> isAllowedProvider,
      Provider<UserScanDataRepository> userScanDataRepositoryProvider,
      Provider<ValidateBarcode> validateBarcodeProvider,
      Provider<ValidateImage> validateImageProvider) {
    return new ScanValidationModule_ProvideScanPresenterFactory(module, viewProvider, navigatorProvider, getImageDataProvider, improveProductProvider, isAllowedProvider, userScanDataRepositoryProvider, validateBarcodeProvider, validateImageProvider);
  }

  public static ScanValidationContract.Presenter provideScanPresenter(ScanValidationModule instance,
      ScanValidationContract.View view, ScanValidationContract.Navigator navigator,
      GetImageData getImageData, ImproveProduct improveProduct,
      IsAllowedToValidateObject isAllowedToValidateObject,
      UserScanDataRepository userScanDataRepository, ValidateBarcode validateBarcode,
      ValidateImage validateImage) {
    // The module's provides method is not marked @Nullable, so a null return is rejected here with
    // the message text below rather than handed to the injection target.
    return Preconditions.checkNotNull(instance.provideScanPresenter(view, navigator, getImageData, improveProduct, isAllowedToValidateObject, userScanDataRepository, validateBarcode, validateImage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
