package nl.dalsatra.android.core.data.pushNotifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PreferencesPushNotificationDataRepository over the context. Each get() creates a new
 * instance, so any sharing depends on how the binding is scoped.
 */
public final class PreferencesPushNotificationDataRepository_Factory implements Factory<PreferencesPushNotificationDataRepository> {
  private final Provider<Context> contextProvider;

  public PreferencesPushNotificationDataRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesPushNotificationDataRepository get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesPushNotificationDataRepository_Factory create(Provider<Context> contextProvider) {
    return new PreferencesPushNotificationDataRepository_Factory(contextProvider);
  }

  public static PreferencesPushNotificationDataRepository newInstance(Context context) {
    return new PreferencesPushNotificationDataRepository(context);
  }
}
