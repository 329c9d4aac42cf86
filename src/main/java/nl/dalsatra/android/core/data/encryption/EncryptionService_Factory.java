package nl.dalsatra.android.core.data.encryption;

import dagger.internal.Factory;

/**
 * Builds an EncryptionService; it has no dependencies. Each get() creates a new instance, so any
 * sharing depends on how the binding is scoped.
 */
public final class EncryptionService_Factory implements Factory<EncryptionService> {

  @Override
  public EncryptionService get() {
    return newInstance();
  }

  public static EncryptionService_Factory create() {
    return new EncryptionService_Factory();
  }

  public static EncryptionService newInstance() {
    return new EncryptionService();
  }
}
