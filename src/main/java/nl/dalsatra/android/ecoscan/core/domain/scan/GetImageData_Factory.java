package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.ImageDataRepository;

/**
 * Builds the GetImageData use case. Each get() creates a new instance, so any sharing depends on
 * how the binding is scoped.
 */
public final class GetImageData_Factory implements Factory<GetImageData> {
  private final Provider<ImageDataRepository> imageDataRepositoryProvider;

  public GetImageData_Factory(Provider<ImageDataRepository> imageDataRepositoryProvider) {
    this.imageDataRepositoryProvider = imageDataRepositoryProvider;
  }

  @Override
  public GetImageData get() {
    return newInstance(imageDataRepositoryProvider.get());
  }

  public static GetImageData_Factory create(Provider<ImageDataRepository> imageDataRepositoryProvider) {
    return new GetImageData_Factory(imageDataRepositoryProvider);
  }

  public static GetImageData newInstance(ImageDataRepository imageDataRepository) {
    return new GetImageData(imageDataRepository);
  }
}
