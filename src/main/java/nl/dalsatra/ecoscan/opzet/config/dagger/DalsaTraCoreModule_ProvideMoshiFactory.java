/*
 * Supplies Moshi by calling DalsaTraCoreModule.provideMoshi on each get(), with no dependencies
 * and no caching of its own; the component caches it through DoubleCheck.
 */
package nl.dalsatra.ecoscan.opzet.config.dagger;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DalsaTraCoreModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final DalsaTraCoreModule module;

  public DalsaTraCoreModule_ProvideMoshiFactory(DalsaTraCoreModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi(module);
  }

  public static DalsaTraCoreModule_ProvideMoshiFactory create(DalsaTraCoreModule module) {
    return new DalsaTraCoreModule_ProvideMoshiFactory(module);
  }

  public static Moshi provideMoshi(DalsaTraCoreModule instance) {
    // Null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
