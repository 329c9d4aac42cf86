/*
 * Dagger factory that exposes the ImageDataRepository held by a ScanModule; get() returns the
 * repository passed to the module's constructor and rejects null, so a module built with a null
 * repository fails at the first lookup instead of injecting null.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;

public final class ScanModule_GetImageDataRepositoryFactory implements Factory<ImageDataRepository> {
  private final ScanModule module;

  public ScanModule_GetImageDataRepositoryFactory(ScanModule module) {
    this.module = module;
  }

  @Override
  public ImageDataRepository get() {
    return getImageDataRepository(module);
  }

  public static ScanModule_GetImageDataRepositoryFactory create(ScanModule module) {
    return new ScanModule_GetImageDataRepositoryFactory(module);
  }

  public static ImageDataRepository getImageDataRepository(ScanModule instance) {
    return Preconditions.checkNotNull(instance.getImageDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
