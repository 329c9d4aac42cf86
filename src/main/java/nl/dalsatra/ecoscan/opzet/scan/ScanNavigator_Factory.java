/*
 * Dagger factory for ScanNavigator, built from the scan view and an AppCompatActivity; get()
 * resolves both providers and forwards them to newInstance, which calls the constructor.
 */
package nl.dalsatra.ecoscan.opzet.scan;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.presentation.scan.ScanContract;

public final class ScanNavigator_Factory implements Factory<ScanNavigator> {
  private final Provider<ScanContract.View> viewProvider;

  private final Provider<AppCompatActivity> activityProvider;

  public ScanNavigator_Factory(Provider<ScanContract.View> viewProvider,
      Provider<AppCompatActivity> activityProvider) {
    this.viewProvider = viewProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public ScanNavigator get() {
    // The view is resolved before the activity, matching the constructor's argument order, and
    // every call returns a new navigator.
    return newInstance(viewProvider.get(), activityProvider.get());
  }

  public static ScanNavigator_Factory create(Provider<ScanContract.View> viewProvider,
      Provider<AppCompatActivity> activityProvider) {
    return new ScanNavigator_Factory(viewProvider, activityProvider);
  }

  public static ScanNavigator newInstance(ScanContract.View view, AppCompatActivity activity) {
    return new ScanNavigator(view, activity);
  }
}
