/*
 * Fills the ecoScanSettings and presenter fields of an existing ScanValidationBottomSheetFragment.
 * injectMembers fetches one value from each provider and assigns the settings first, then the
 * presenter, and the static inject methods perform the bare field writes and can be called alone.
 * The fields are written directly from this class, so they cannot be private in the fragment, and
 * any value they held before is overwritten.
 */
package nl.dalsatra.ecoscan.opzet.scan.validation;

import dagger.MembersInjector;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.presentation.scan.validation.ScanValidationContract;
import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings;

public final class ScanValidationBottomSheetFragment_MembersInjector implements MembersInjector<ScanValidationBottomSheetFragment> {
  private final Provider<EcoScanSettings> ecoScanSettingsProvider;

  private final Provider<ScanValidationContract.Presenter> presenterProvider;

  public ScanValidationBottomSheetFragment_MembersInjector(
      Provider<EcoScanSettings> ecoScanSettingsProvider,
      Provider<ScanValidationContract.Presenter> presenterProvider) {
    this.ecoScanSettingsProvider = ecoScanSettingsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanValidationBottomSheetFragment> create(
      Provider<EcoScanSettings> ecoScanSettingsProvider,
      Provider<ScanValidationContract.Presenter> presenterProvider) {
    return new ScanValidationBottomSheetFragment_MembersInjector(ecoScanSettingsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ScanValidationBottomSheetFragment instance) {
    // Each call to injectMembers asks the providers again, so injecting the same fragment twice
    // can replace its presenter with a different object.
    injectEcoScanSettings(instance, ecoScanSettingsProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectEcoScanSettings(ScanValidationBottomSheetFragment instance,
      EcoScanSettings ecoScanSettings) {
    instance.ecoScanSettings = ecoScanSettings;
  }

  public static void injectPresenter(ScanValidationBottomSheetFragment instance,
      ScanValidationContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
