package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.data.scan.PreferenceUserScanDataRepository;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;

/**
 * Builds the GetTotalCreditsToday use case from the preference repository the component hands in.
 * Each get() creates a new instance, so any sharing depends on how the binding is scoped.
 */
public final class GetTotalCreditsToday_Factory implements Factory<GetTotalCreditsToday> {
  private final Provider<PreferenceUserScanDataRepository> userScanDataRepositoryProvider;

  public GetTotalCreditsToday_Factory(Provider<PreferenceUserScanDataRepository> userScanDataRepositoryProvider) {
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
  }

  @Override
  public GetTotalCreditsToday get() {
    return newInstance(userScanDataRepositoryProvider.get());
  }

  public static GetTotalCreditsToday_Factory create(Provider<PreferenceUserScanDataRepository> userScanDataRepositoryProvider) {
    return new GetTotalCreditsToday_Factory(userScanDataRepositoryProvider);
  }

  public static GetTotalCreditsToday newInstance(UserScanDataRepository userScanDataRepository) {
    return new GetTotalCreditsToday(userScanDataRepository);
  }
}
