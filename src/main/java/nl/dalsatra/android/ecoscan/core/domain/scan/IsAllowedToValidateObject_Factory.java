/*
 * Supplies IsAllowedToValidateObject, resolving the user scan data provider only when get() is
 * called.
 */
package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;

/**
 * Builds the IsAllowedToValidateObject use case. Each get() creates a new instance, so any sharing
 * depends on how the binding is scoped.
 */
public final class IsAllowedToValidateObject_Factory implements Factory<IsAllowedToValidateObject> {
  private final Provider<UserScanDataRepository> userScanDataRepositoryProvider;

  /**
   * Stores the provider only; resolution waits for get().
   */
  public IsAllowedToValidateObject_Factory(Provider<UserScanDataRepository> userScanDataRepositoryProvider) {
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
  }

  @Override
  public IsAllowedToValidateObject get() {
    return newInstance(userScanDataRepositoryProvider.get());
  }

  public static IsAllowedToValidateObject_Factory create(Provider<UserScanDataRepository> userScanDataRepositoryProvider) {
    return new IsAllowedToValidateObject_Factory(userScanDataRepositoryProvider);
  }

  /**
   * Static path that get() uses; it also lets callers build with an already held repository.
   */
  public static IsAllowedToValidateObject newInstance(UserScanDataRepository userScanDataRepository) {
    return new IsAllowedToValidateObject(userScanDataRepository);
  }
}
