/*
 * Dagger factory that supplies RemoteWebserviceRepository from three providers: the webservice
 * API, the encryption service and Moshi.
 */
package nl.dalsatra.android.core.data.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import nl.dalsatra.android.core.data.encryption.EncryptionService;
import nl.dalsatra.android.core.data.network.api.WebserviceApi;

/**
 * Builds a RemoteWebserviceRepository; every get() resolves the API, encryption service and Moshi
 * again. Each get() creates a new instance, so any sharing depends on how the binding is scoped.
 */
public final class RemoteWebserviceRepository_Factory implements Factory<RemoteWebserviceRepository> {
  /**
   * Providers are held rather than their values, so nothing is resolved until get() runs.
   */
  private final Provider<WebserviceApi> webserviceApiProvider;

  private final Provider<EncryptionService> encryptionServiceProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Only stores the providers, so building the factory needs none of the dependencies to exist
   * yet.
   */
  public RemoteWebserviceRepository_Factory(Provider<WebserviceApi> webserviceApiProvider, Provider<EncryptionService> encryptionServiceProvider, Provider<Moshi> moshiProvider) {
    this.webserviceApiProvider = webserviceApiProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RemoteWebserviceRepository get() {
    // Resolves in the constructor's parameter order: API, then encryption service, then Moshi.
    return newInstance(webserviceApiProvider.get(), encryptionServiceProvider.get(), moshiProvider.get());
  }

  /**
   * Static alternative to the constructor; it adds no caching of its own.
   */
  public static RemoteWebserviceRepository_Factory create(Provider<WebserviceApi> webserviceApiProvider, Provider<EncryptionService> encryptionServiceProvider, Provider<Moshi> moshiProvider) {
    return new RemoteWebserviceRepository_Factory(webserviceApiProvider, encryptionServiceProvider, moshiProvider);
  }

  /**
   * Builds from ready values without providers; get() funnels through here, so both paths
   * construct the repository the same way.
   */
  public static RemoteWebserviceRepository newInstance(WebserviceApi webserviceApi, EncryptionService encryptionService, Moshi moshi) {
    return new RemoteWebserviceRepository(webserviceApi, encryptionService, moshi);
  }
}
