/*
 * Dagger factory for FirebaseObjectDetectionRepository, whose only dependency is EcoScanSettings;
 * create wraps a settings Provider, and get() resolves it and passes the value to newInstance, the
 * single place the constructor is called.
 */
package nl.dalsatra.ecoscan.opzet.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.ecoscan.opzet.config.dagger.EcoScanSettings;

public final class FirebaseObjectDetectionRepository_Factory implements Factory<FirebaseObjectDetectionRepository> {
  private final Provider<EcoScanSettings> ecoScanSettingsProvider;

  public FirebaseObjectDetectionRepository_Factory(Provider<EcoScanSettings> ecoScanSettingsProvider) {
    this.ecoScanSettingsProvider = ecoScanSettingsProvider;
  }

  @Override
  public FirebaseObjectDetectionRepository get() {
    // Each call builds a new repository, and the settings provider is asked again every time.
    return newInstance(ecoScanSettingsProvider.get());
  }

  public static FirebaseObjectDetectionRepository_Factory create(
      Provider<EcoScanSettings> ecoScanSettingsProvider) {
    return new FirebaseObjectDetectionRepository_Factory(ecoScanSettingsProvider);
  }

  public static FirebaseObjectDetectionRepository newInstance(EcoScanSettings ecoScanSettings) {
    return new FirebaseObjectDetectionRepository(ecoScanSettings);
  }
}
