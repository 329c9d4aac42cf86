/*
 * Builds the object graph for the scan validation bottom sheet and fills the fragment's settings
 * and presenter. Builder collects the module instances, build() checks them and calls the private
 * constructor, which wires every provider once in initialize. Providers wrapped in DoubleCheck
 * keep the first value they return for the life of this component; the rest call their factory
 * again on each get(). Nothing is built during initialize itself: the presenter and all its
 * dependencies are first created when inject asks for them.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.core.data.config.WebserviceSettings;
import nl.dalsatra.android.core.data.encryption.EncryptionService;
import nl.dalsatra.android.core.data.encryption.EncryptionService_Factory;
import nl.dalsatra.android.core.data.network.RemoteWebserviceRepository;
import nl.dalsatra.android.core.data.network.RemoteWebserviceRepository_Factory;
import nl.dalsatra.android.core.data.network.api.WebserviceApi;
import nl.dalsatra.android.core.data.network.converter.WebserviceConverterFactory;
import nl.dalsatra.android.core.data.pushNotifications.PreferencesPushNotificationDataRepository;
import nl.dalsatra.android.core.data.pushNotifications.PreferencesPushNotificationDataRepository_Factory;
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository_Factory;
import nl.dalsatra.android.ecoscan.core.data.scan.RemoteAdvicesRepository;
import nl.dalsatra.android.ecoscan.core.data.scan.RemoteAdvicesRepository_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.GetImageData_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct;
import nl.dalsatra.android.ecoscan.core.domain.scan.ImproveProduct_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject;
import nl.dalsatra.android.ecoscan.core.domain.scan.IsAllowedToValidateObject_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateBarcode_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage;
import nl.dalsatra.android.ecoscan.core.domain.scan.ValidateImage_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule_GetImageDataRepositoryFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule_ProvideScanNavigatorFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule_ProvideScanPresenterFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanValidationModule_ProvideScanViewFactory;
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment;
import nl.dalsatra.ecoscan.opzet.scan.validation.ScanValidationBottomSheetFragment_MembersInjector;

import okhttp3.OkHttpClient;

public final class DaggerScanValidationActivityComponent implements ScanValidationActivityComponent {
  /**
   * Unscoped: every get() asks AppModule for the context again, and both preference repositories
   * and the OkHttpClient factory read it through this provider.
   */
  private Provider<Context> provideContextProvider;

  private Provider<EcoScanSettings> provideEcoScanStylingProvider;

  private Provider<ScanValidationContract.View> provideScanViewProvider;

  private Provider<ScanValidationContract.Navigator> provideScanNavigatorProvider;

  private Provider<ImageDataRepository> getImageDataRepositoryProvider;

  private Provider<GetImageData> getImageDataProvider;

  private Provider<PreferencesPushNotificationDataRepository>
      preferencesPushNotificationDataRepositoryProvider;

  private Provider<PreferenceUserScanDataRepository> preferenceUserScanDataRepositoryProvider;

  /**
   * Unscoped, so each time a WebserviceApi is built a fresh provideOkHttpClient call is made
   * instead of reusing one client.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<WebserviceSettings> provideSettingsProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<EncryptionService> encryptionServiceProvider;

  private Provider<WebserviceConverterFactory> provideConverterFactoryProvider;

  private Provider<WebserviceApi> provideWebserviceApiProvider;

  private Provider<RemoteWebserviceRepository> remoteWebserviceRepositoryProvider;

  private Provider<RemoteAdvicesRepository> remoteAdvicesRepositoryProvider;

  private Provider<ImproveProduct> improveProductProvider;

  private Provider<IsAllowedToValidateObject> isAllowedToValidateObjectProvider;

  private Provider<ValidateBarcode> validateBarcodeProvider;

  private Provider<ValidateImage> validateImageProvider;

  private Provider<ScanValidationContract.Presenter> provideScanPresenterProvider;

  /**
   * Private so that components come only from Builder.build(), which has already enforced the
   * required modules.
   */
  private DaggerScanValidationActivityComponent(AppModule appModuleParam,
      ScanValidationModule scanValidationModuleParam,
      DalsaTraCoreModule dalsaTraCoreModuleParam) {
    initialize(appModuleParam, scanValidationModuleParam, dalsaTraCoreModuleParam);
  }

  /**
   * Entry point: set appModule and scanValidationModule, optionally dalsaTraCoreModule, then call
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The raw Provider casts below drop type arguments, which is what the unchecked warning
   * suppression covers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final ScanValidationModule scanValidationModuleParam,
      final DalsaTraCoreModule dalsaTraCoreModuleParam) {
    // Order matters: each create call captures the provider fields already assigned, so a line
    // moved above the one that sets its dependency would pass a null provider and fail with a
    // NullPointerException at the first get().
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.provideEcoScanStylingProvider = DoubleCheck.provider(AppModule_ProvideEcoScanStylingFactory.create(appModuleParam));
    this.provideScanViewProvider = DoubleCheck.provider(ScanValidationModule_ProvideScanViewFactory.create(scanValidationModuleParam));
    this.provideScanNavigatorProvider = DoubleCheck.provider(ScanValidationModule_ProvideScanNavigatorFactory.create(scanValidationModuleParam));
    this.getImageDataRepositoryProvider = DoubleCheck.provider(ScanValidationModule_GetImageDataRepositoryFactory.create(scanValidationModuleParam));
    // GetImageData is unscoped but the repository it wraps is cached, so every GetImageData built
    // here sees the same ImageDataRepository.
    this.getImageDataProvider = GetImageData_Factory.create(getImageDataRepositoryProvider);
    // Both preference repositories are unscoped, so different consumers can receive separate
    // instances built from the same context.
    this.preferencesPushNotificationDataRepositoryProvider = PreferencesPushNotificationDataRepository_Factory.create(provideContextProvider);
    this.preferenceUserScanDataRepositoryProvider = PreferenceUserScanDataRepository_Factory.create(provideContextProvider);
    this.provideOkHttpClientProvider = DalsaTraCoreModule_ProvideOkHttpClientFactory.create(dalsaTraCoreModuleParam, provideContextProvider);
    this.provideSettingsProvider = DoubleCheck.provider(AppModule_ProvideSettingsFactory.create(appModuleParam));
    this.provideMoshiProvider = DoubleCheck.provider(DalsaTraCoreModule_ProvideMoshiFactory.create(dalsaTraCoreModuleParam));
    // Scoped, so the converter factory and every RemoteWebserviceRepository built here share one
    // EncryptionService from this component.
    this.encryptionServiceProvider = DoubleCheck.provider(EncryptionService_Factory.create());
    // Cached once, so although the WebserviceApi provider is unscoped, every WebserviceApi built
    // here reuses the same converter factory, Moshi and settings.
    this.provideConverterFactoryProvider = DoubleCheck.provider(DalsaTraCoreModule_ProvideConverterFactoryFactory.create(dalsaTraCoreModuleParam, provideMoshiProvider, provideSettingsProvider, encryptionServiceProvider));
    this.provideWebserviceApiProvider = DalsaTraCoreModule_ProvideWebserviceApiFactory.create(dalsaTraCoreModuleParam, provideOkHttpClientProvider, provideSettingsProvider, provideConverterFactoryProvider);
    this.remoteWebserviceRepositoryProvider = RemoteWebserviceRepository_Factory.create(provideWebserviceApiProvider, encryptionServiceProvider, provideMoshiProvider);
    // Unscoped: ImproveProduct, ValidateBarcode and ValidateImage each pull from this provider, so
    // each can receive its own RemoteAdvicesRepository with its own chain of webservice objects
    // beneath it.
    this.remoteAdvicesRepositoryProvider = RemoteAdvicesRepository_Factory.create((Provider) preferencesPushNotificationDataRepositoryProvider, (Provider) preferenceUserScanDataRepositoryProvider, (Provider) remoteWebserviceRepositoryProvider);
    this.improveProductProvider = ImproveProduct_Factory.create(remoteAdvicesRepositoryProvider);
    this.isAllowedToValidateObjectProvider = IsAllowedToValidateObject_Factory.create((Provider) preferenceUserScanDataRepositoryProvider);
    this.validateBarcodeProvider = ValidateBarcode_Factory.create((Provider) remoteAdvicesRepositoryProvider);
    // ValidateImage combines the advice repository with the user-scan preference store; both are
    // unscoped, so this use case gets its own instances.
    this.validateImageProvider = ValidateImage_Factory.create((Provider) remoteAdvicesRepositoryProvider, (Provider) preferenceUserScanDataRepositoryProvider);
    // The only scoped object built from the use cases: the first inject triggers the whole chain
    // of factories, and later calls on this component return the cached presenter, so two
    // fragments injected by one component share one presenter and the view and navigator it was
    // built with.
    this.provideScanPresenterProvider = DoubleCheck.provider(ScanValidationModule_ProvideScanPresenterFactory.create(scanValidationModuleParam, provideScanViewProvider, provideScanNavigatorProvider, getImageDataProvider, improveProductProvider, isAllowedToValidateObjectProvider, (Provider) preferenceUserScanDataRepositoryProvider, validateBarcodeProvider, validateImageProvider));
  }

  @Override
  public void inject(ScanValidationBottomSheetFragment scanValidationBottomSheetFragment) {
    injectScanValidationBottomSheetFragment(scanValidationBottomSheetFragment);
  }

  /**
   * Sets settings before presenter; both come from cached providers, so repeated injection hands
   * out the same two objects.
   */
  private ScanValidationBottomSheetFragment injectScanValidationBottomSheetFragment(
      ScanValidationBottomSheetFragment instance) {
    ScanValidationBottomSheetFragment_MembersInjector.injectEcoScanSettings(instance, provideEcoScanStylingProvider.get());
    ScanValidationBottomSheetFragment_MembersInjector.injectPresenter(instance, provideScanPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private ScanValidationModule scanValidationModule;

    private DalsaTraCoreModule dalsaTraCoreModule;

    private Builder() {
    }

    /**
     * The module is checked for null and then dropped; no provider in initialize reads it, so
     * passing one changes nothing beyond the null check.
     */
    @Deprecated
    public Builder activitiesModule(ActivitiesModule activitiesModule) {
      Preconditions.checkNotNull(activitiesModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder scanValidationModule(ScanValidationModule scanValidationModule) {
      this.scanValidationModule = Preconditions.checkNotNull(scanValidationModule);
      return this;
    }

    /**
     * Same as activitiesModule: null-checked, then not kept.
     */
    @Deprecated
    public Builder ecoScanCoreModule(EcoScanCoreModule ecoScanCoreModule) {
      Preconditions.checkNotNull(ecoScanCoreModule);
      return this;
    }

    /**
     * Optional; if never called, build() supplies a default instance.
     */
    public Builder dalsaTraCoreModule(DalsaTraCoreModule dalsaTraCoreModule) {
      this.dalsaTraCoreModule = Preconditions.checkNotNull(dalsaTraCoreModule);
      return this;
    }

    /**
     * appModule and scanValidationModule must be set, or checkBuilderRequirement throws
     * IllegalStateException. DalsaTraCoreModule falls back to a no-argument instance.
     */
    public ScanValidationActivityComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(scanValidationModule, ScanValidationModule.class);
      // The default is stored on the builder, so a second build() from the same builder reuses
      // that DalsaTraCoreModule rather than making another.
      if (dalsaTraCoreModule == null) {
        this.dalsaTraCoreModule = new DalsaTraCoreModule();
      }
      return new DaggerScanValidationActivityComponent(appModule, scanValidationModule, dalsaTraCoreModule);
    }
  }
}
