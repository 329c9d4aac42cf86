package nl.dalsatra.android.ecoscan.core.data.scan;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PreferenceUserScanDataRepository over the context. Each get() creates a new instance,
 * so any sharing depends on how the binding is scoped.
 */
public final class PreferenceUserScanDataRepository_Factory implements Factory<PreferenceUserScanDataRepository> {
  private final Provider<Context> contextProvider;

  public PreferenceUserScanDataRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceUserScanDataRepository get() {
    return newInstance(contextProvider.get());
  }

  public static PreferenceUserScanDataRepository_Factory create(Provider<Context> contextProvider) {
    return new PreferenceUserScanDataRepository_Factory(contextProvider);
  }

  public static PreferenceUserScanDataRepository newInstance(Context context) {
    return new PreferenceUserScanDataRepository(context);
  }
}
