/*
 * Dagger factory that returns the AppCompatActivity a ScanModule was constructed with. ScanModule
 * marks provideActivity without @Singleton, but it still returns the same stored activity each
 * time, and a null activity makes checkNotNull throw NullPointerException.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final ScanModule module;

  public ScanModule_ProvideActivityFactory(ScanModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module);
  }

  public static ScanModule_ProvideActivityFactory create(ScanModule module) {
    return new ScanModule_ProvideActivityFactory(module);
  }

  public static AppCompatActivity provideActivity(ScanModule instance) {
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
