/*
 * Holds one provider per dependency and waits until get() to resolve them, passing the resolved
 * repositories to newInstance; create and the constructor are two interchangeable ways to build
 * the factory itself.
 */
package nl.dalsatra.android.ecoscan.core.data.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.core.data.network.WebserviceRepository;
import nl.dalsatra.android.core.domain.pushNotifications.data.PushNotificationDataRepository;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.UserScanDataRepository;

/**
 * Builds a RemoteAdvicesRepository from the three repositories it wraps. Each get() creates a new
 * instance, so any sharing depends on how the binding is scoped.
 */
public final class RemoteAdvicesRepository_Factory implements Factory<RemoteAdvicesRepository> {
  /**
   * Providers rather than instances, so the binding's scope decides whether repeated get() calls
   * see the same repository.
   */
  private final Provider<PushNotificationDataRepository> pushNotificationDataRepositoryProvider;

  private final Provider<UserScanDataRepository> userScanDataRepositoryProvider;

  private final Provider<WebserviceRepository> webserviceRepositoryProvider;

  /**
   * Stores the providers without calling them; a provider that cannot supply its repository fails
   * only when get() runs.
   */
  public RemoteAdvicesRepository_Factory(Provider<PushNotificationDataRepository> pushNotificationDataRepositoryProvider, Provider<UserScanDataRepository> userScanDataRepositoryProvider, Provider<WebserviceRepository> webserviceRepositoryProvider) {
    this.pushNotificationDataRepositoryProvider = pushNotificationDataRepositoryProvider;
    this.userScanDataRepositoryProvider = userScanDataRepositoryProvider;
    this.webserviceRepositoryProvider = webserviceRepositoryProvider;
  }

  @Override
  public RemoteAdvicesRepository get() {
    // Argument order must match RemoteAdvicesRepository's constructor: push notification data,
    // then user scan data, then the webservice repository.
    return newInstance(pushNotificationDataRepositoryProvider.get(), userScanDataRepositoryProvider.get(), webserviceRepositoryProvider.get());
  }

  public static RemoteAdvicesRepository_Factory create(Provider<PushNotificationDataRepository> pushNotificationDataRepositoryProvider, Provider<UserScanDataRepository> userScanDataRepositoryProvider, Provider<WebserviceRepository> webserviceRepositoryProvider) {
    return new RemoteAdvicesRepository_Factory(pushNotificationDataRepositoryProvider, userScanDataRepositoryProvider, webserviceRepositoryProvider);
  }

  /**
   * Takes plain instances, so code that already holds the three repositories can construct without
   * providers.
   */
  public static RemoteAdvicesRepository newInstance(PushNotificationDataRepository pushNotificationDataRepository, UserScanDataRepository userScanDataRepository, WebserviceRepository webserviceRepository) {
    return new RemoteAdvicesRepository(pushNotificationDataRepository, userScanDataRepository, webserviceRepository);
  }
}
