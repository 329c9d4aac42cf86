package nl.dalsatra.android.ecoscan.core.domain.scan;

import dagger.internal.Factory;

import javax.inject.Provider;

import nl.dalsatra.android.ecoscan.core.domain.scan.data.AdvicesRepository;

/**
 * Builds the ValidateBarcode use case. Each get() creates a new instance, so any sharing depends
 * on how the binding is scoped.
 */
public final class ValidateBarcode_Factory implements Factory<ValidateBarcode> {
  private final Provider<AdvicesRepository> advicesRepositoryProvider;

  public ValidateBarcode_Factory(Provider<AdvicesRepository> advicesRepositoryProvider) {
    this.advicesRepositoryProvider = advicesRepositoryProvider;
  }

  @Override
  public ValidateBarcode get() {
    return newInstance(advicesRepositoryProvider.get());
  }

  public static ValidateBarcode_Factory create(Provider<AdvicesRepository> advicesRepositoryProvider) {
    return new ValidateBarcode_Factory(advicesRepositoryProvider);
  }

  public static ValidateBarcode newInstance(AdvicesRepository advicesRepository) {
    return new ValidateBarcode(advicesRepository);
  }
}
