package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.data.scan.RemoteAdvicesRepository;
import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository;

/**
 * Builds the ImproveProduct use case from the remote repository the component hands in. Each get()
 * creates a new instance, so any sharing depends on how the binding is scoped.
 */
public final class ImproveProduct_Factory implements Factory<ImproveProduct> {
  private final Provider<RemoteAdvicesRepository> advicesRepositoryProvider;

  public ImproveProduct_Factory(Provider<RemoteAdvicesRepository> advicesRepositoryProvider) {
    this.advicesRepositoryProvider = advicesRepositoryProvider;
  }

  @Override
  public ImproveProduct get() {
    return newInstance(advicesRepositoryProvider.get());
  }

  public static ImproveProduct_Factory create(Provider<RemoteAdvicesRepository> advicesRepositoryProvider) {
    return new ImproveProduct_Factory(advicesRepositoryProvider);
  }

  public static ImproveProduct newInstance(AdvicesRepository advicesRepository) {
    return new ImproveProduct(advicesRepository);
  }
}
