/*
 * Dagger factory that yields the ImageDataRepository stored in a ScanValidationModule. It mirrors
 * ScanModule's binding of the same type but reads from the validation module, so the value is
 * whatever repository that module's constructor received. get() rejects a null repository with
 * NullPointerException.
 */
package nl.dalsatra.ecoscan.opzet.scan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;

public final class ScanValidationModule_GetImageDataRepositoryFactory implements Factory<ImageDataRepository> {
  private final ScanValidationModule module;

  public ScanValidationModule_GetImageDataRepositoryFactory(ScanValidationModule module) {
    this.module = module;
  }

  @Override
  public ImageDataRepository get() {
    return getImageDataRepository(module);
  }

  public static ScanValidationModule_GetImageDataRepositoryFactory create(
      ScanValidationModule module) {
    return new ScanValidationModule_GetImageDataRepositoryFactory(module);
  }

  public static ImageDataRepository getImageDataRepository(ScanValidationModule instance) {
    return Preconditions.checkNotNull(instance.getImageDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
