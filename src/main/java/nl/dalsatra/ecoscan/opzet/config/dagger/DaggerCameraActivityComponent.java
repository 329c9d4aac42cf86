/*
 * Implements CameraActivityComponent by wiring providers from AppModule and ScanModule once, in
 * initialize, and then taking values from them in injectScanActivity. Providers wrapped in
 * DoubleCheck return one instance for the life of the component, so the view, navigator, image
 * data repository, presenter and settings are shared, while the others are not cached here.
 * DetectObjects and its repository are built fresh on each injection. Instances come only from
 * Builder.build, which requires an AppModule and a ScanModule.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.DetectObjects;
import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday;
import nl.dalsatra.android.ecoscan.core.domain.scan.GetTotalCreditsToday_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData;
import nl.dalsatra.android.ecoscan.core.domain.scan.SaveImageData_Factory;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;
import nl.dalsatra.ecoscan.opzet.data.FirebaseObjectDetectionRepository;
import nl.dalsatra.ecoscan.opzet.scan.ScanActivity;
import nl.dalsatra.ecoscan.opzet.scan.ScanActivity_MembersInjector;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule_GetImageDataRepositoryFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule_ProvideActivityFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule_ProvideScanNavigatorFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule_ProvideScanPresenterFactory;
import nl.dalsatra.ecoscan.opzet.scan.di.ScanModule_ProvideScanViewFactory;

public final class DaggerCameraActivityComponent implements CameraActivityComponent {
  private Provider<Context> provideContextProvider;

  private Provider<EcoScanSettings> provideEcoScanStylingProvider;

  private Provider<ScanContract.View> provideScanViewProvider;

  private Provider<AppCompatActivity> provideActivityProvider;

  private Provider<ScanContract.Navigator> provideScanNavigatorProvider;

  private Provider<PreferenceUserScanDataRepository> preferenceUserScanDataRepositoryProvider;

  private Provider<GetTotalCreditsToday> getTotalCreditsTodayProvider;

  private Provider<ImageDataRepository> getImageDataRepositoryProvider;

  private Provider<SaveImageData> saveImageDataProvider;

  private Provider<ScanContract.Presenter> provideScanPresenterProvider;

  /**
   * Private, so build() is the only way to create an instance, and its module checks always run
   * first.
   */
  private DaggerCameraActivityComponent(AppModule appModuleParam, ScanModule scanModuleParam) {
    initialize(appModuleParam, scanModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new repository on each call and passes it the cached EcoScanSettings.
   */
  private FirebaseObjectDetectionRepository firebaseObjectDetectionRepository() {
    return new FirebaseObjectDetectionRepository(provideEcoScanStylingProvider.get());
  }

  private DetectObjects detectObjects() {
    return new DetectObjects(firebaseObjectDetectionRepository());
  }

  /**
   * Each provider is created after the providers it receives as arguments; the styling provider
   * can come last because no provider above depends on it, only the injection methods, which run
   * after initialize.
   */
  private void initialize(final AppModule appModuleParam, final ScanModule scanModuleParam) {
    // The view is wrapped in DoubleCheck, so the navigator and the presenter, which both receive
    // this provider, get the same view instance.
    this.provideScanViewProvider = DoubleCheck.provider(ScanModule_ProvideScanViewFactory.create(scanModuleParam));
    this.provideActivityProvider = ScanModule_ProvideActivityFactory.create(scanModuleParam);
    this.provideScanNavigatorProvider = DoubleCheck.provider(ScanModule_ProvideScanNavigatorFactory.create(scanModuleParam, provideScanViewProvider, provideActivityProvider));
    // Context, the preference repository, the credits use case and SaveImageData are not wrapped
    // in DoubleCheck, so this component does not cache them.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    this.preferenceUserScanDataRepositoryProvider = PreferenceUserScanDataRepository_Factory.create(provideContextProvider);
    this.getTotalCreditsTodayProvider = GetTotalCreditsToday_Factory.create(preferenceUserScanDataRepositoryProvider);
    this.getImageDataRepositoryProvider = DoubleCheck.provider(ScanModule_GetImageDataRepositoryFactory.create(scanModuleParam));
    this.saveImageDataProvider = SaveImageData_Factory.create(getImageDataRepositoryProvider);
    // The presenter takes the view, navigator, credits and save-image providers; DoubleCheck makes
    // every injection share one presenter.
    this.provideScanPresenterProvider = DoubleCheck.provider(ScanModule_ProvideScanPresenterFactory.create(scanModuleParam, provideScanViewProvider, provideScanNavigatorProvider, getTotalCreditsTodayProvider, saveImageDataProvider));
    this.provideEcoScanStylingProvider = DoubleCheck.provider(AppModule_ProvideEcoScanStylingFactory.create(appModuleParam));
  }

  @Override
  public void inject(ScanActivity target) {
    injectScanActivity(target);
  }

  /**
   * Calling inject twice on the same component gives the same presenter and settings but a new
   * DetectObjects each time.
   */
  private ScanActivity injectScanActivity(ScanActivity instance) {
    ScanActivity_MembersInjector.injectPresenter(instance, provideScanPresenterProvider.get());
    ScanActivity_MembersInjector.injectDetectObjects(instance, detectObjects());
    ScanActivity_MembersInjector.injectEcoScanSettings(instance, provideEcoScanStylingProvider.get());
    return instance;
  }

  /**
   * Collects module instances, of which only appModule and scanModule are kept.
   */
  public static final class Builder {
    private AppModule appModule;

    private ScanModule scanModule;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder activitiesModule(ActivitiesModule activitiesModule) {
      // Only rejects null; the module instance itself is discarded.
      Preconditions.checkNotNull(activitiesModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder scanModule(ScanModule scanModule) {
      this.scanModule = Preconditions.checkNotNull(scanModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder ecoScanCoreModule(EcoScanCoreModule ecoScanCoreModule) {
      Preconditions.checkNotNull(ecoScanCoreModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This
     *     method is a no-op.
     */
    @Deprecated
    public Builder dalsaTraCoreModule(DalsaTraCoreModule dalsaTraCoreModule) {
      Preconditions.checkNotNull(dalsaTraCoreModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appModule or scanModule was never
     * set, before any provider is built.
     */
    public CameraActivityComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(scanModule, ScanModule.class);
      return new DaggerCameraActivityComponent(appModule, scanModule);
    }
  }
}
