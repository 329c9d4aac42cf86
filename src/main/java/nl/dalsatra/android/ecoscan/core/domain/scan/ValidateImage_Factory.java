/*
 * Supplies ValidateImage from an advices repository provider and a user scan data provider, both
 * resolved again on each get().
 */
package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;

/**
 * Builds the ValidateImage use case. Each get() creates a new instance, so any sharing depends on
 * how the binding is scoped.
 */
public final class ValidateImage_Factory implements Factory<ValidateImage> {
  /**
   * Typed as the interfaces, so whichever implementation the component binds is the one used.
   */
  private final Provider<AdvicesRepository> advicesRepositoryProvider;

  private final Provider<UserScanDataRepository> userScanDataRepositoryProvider;

  /**
   * Keeps both providers unresolved until get().
   */
  public ValidateImage_Factory(Provider<AdvicesRepository> advicesRepositoryProvider, Provider<UserScanDataRepository> userScanDataRepositoryProvider) {
    this.advicesRepositoryProvider = advicesRepositoryProvider;
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
  }

  @Override
  public ValidateImage get() {
    // Advices repository first, then user scan data, matching newInstance's parameter order.
    return newInstance(advicesRepositoryProvider.get(), userScanDataRepositoryProvider.get());
  }

  public static ValidateImage_Factory create(Provider<AdvicesRepository> advicesRepositoryProvider, Provider<UserScanDataRepository> userScanDataRepositoryProvider) {
    return new ValidateImage_Factory(advicesRepositoryProvider, userScanDataRepositoryProvider);
  }

  /**
   * Direct construction from ready instances; get() delegates here.
   */
  public static ValidateImage newInstance(AdvicesRepository advicesRepository, UserScanDataRepository userScanDataRepository) {
    return new ValidateImage(advicesRepository, userScanDataRepository);
  }
}
