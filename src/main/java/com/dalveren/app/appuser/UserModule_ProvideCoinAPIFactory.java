/*
 * Supplies CoinApi to a Dagger graph. get takes a Retrofit from the injected provider, hands it to
 * UserModule.provideCoinAPI, and fails on a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.CoinApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideCoinAPIFactory implements Factory<CoinApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Both inputs are stored as given and not checked, so a null module or provider shows up only
   * when get runs.
   */
  public UserModule_ProvideCoinAPIFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideCoinAPIFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideCoinAPIFactory(module, retrofitProvider);
  }

  /**
   * Throws a NullPointerException with the message below if provideCoinAPI returns null.
   */
  public static CoinApi provideCoinAPI(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCoinAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CoinApi get() {
    return provideCoinAPI(module, retrofitProvider.get());
  }
}
