package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;

/**
 * Builds the SaveImageData use case. Each get() creates a new instance, so any sharing depends on
 * how the binding is scoped.
 */
public final class SaveImageData_Factory implements Factory<SaveImageData> {
  private final Provider<ImageDataRepository> imageDataRepositoryProvider;

  public SaveImageData_Factory(Provider<ImageDataRepository> imageDataRepositoryProvider) {
    this.imageDataRepositoryProvider = imageDataRepositoryProvider;
  }

  @Override
  public SaveImageData get() {
    return newInstance(imageDataRepositoryProvider.get());
  }

  public static SaveImageData_Factory create(Provider<ImageDataRepository> imageDataRepositoryProvider) {
    return new SaveImageData_Factory(imageDataRepositoryProvider);
  }

  public static SaveImageData newInstance(ImageDataRepository imageDataRepository) {
    return new SaveImageData(imageDataRepository);
  }
}
