/*
 * Dagger members injector that fills three fields of an existing ScanActivity: its presenter, its
 * DetectObjects use case and its EcoScanSettings. injectMembers resolves each Provider and passes
 * the value to a static setter for that field. The setters write the activity's fields directly,
 * so those fields must stay visible from this package, and no activity constructor is involved.
 */
package nl.dalsatra.ecoscan.opzet.scan;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.DetectObjects;
import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final Provider<ScanContract.Presenter> presenterProvider;

  private final Provider<DetectObjects> detectObjectsProvider;

  private final Provider<EcoScanSettings> ecoScanSettingsProvider;

  public ScanActivity_MembersInjector(Provider<ScanContract.Presenter> presenterProvider,
      Provider<DetectObjects> detectObjectsProvider,
      Provider<EcoScanSettings> ecoScanSettingsProvider) {
    this.presenterProvider = presenterProvider;
    this.detectObjectsProvider = detectObjectsProvider;
    this.ecoScanSettingsProvider = ecoScanSettingsProvider;
  }

  public static MembersInjector<ScanActivity> create(
      Provider<ScanContract.Presenter> presenterProvider,
      Provider<DetectObjects> detectObjectsProvider,
      Provider<EcoScanSettings> ecoScanSettingsProvider) {
    return new ScanActivity_MembersInjector(
        presenterProvider, detectObjectsProvider, ecoScanSettingsProvider);
  }

  /**
   * Providers are resolved in the order presenter, DetectObjects, settings; if one throws, the
   * later fields stay unset, and calling this again reassigns all three.
   */
  @Override
  public void injectMembers(ScanActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectDetectObjects(instance, detectObjectsProvider.get());
    injectEcoScanSettings(instance, ecoScanSettingsProvider.get());
  }

  /**
   * Each static setter can also be called alone to inject just one field without a
   * MembersInjector.
   */
  public static void injectPresenter(ScanActivity instance, ScanContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDetectObjects(ScanActivity instance, DetectObjects detectObjects) {
    instance.detectObjects = detectObjects;
  }

  public static void injectEcoScanSettings(
      ScanActivity instance, EcoScanSettings ecoScanSettings) {
    instance.ecoScanSettings = ecoScanSettings;
  }
}
