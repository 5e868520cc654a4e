/*
 * Supplies a SearchMyCustomerApi by giving the Retrofit instance from its provider to
 * UserModule.provideSearchMyCustomerApi, through the static method that get() delegates to.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.SearchMyCustomerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideSearchMyCustomerApiFactory implements Factory<SearchMyCustomerApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideSearchMyCustomerApiFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideSearchMyCustomerApiFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideSearchMyCustomerApiFactory(module, retrofitProvider);
  }

  public static SearchMyCustomerApi provideSearchMyCustomerApi(UserModule instance,
      Retrofit retrofit) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSearchMyCustomerApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchMyCustomerApi get() {
    // Each call fetches Retrofit from the provider again and re-runs the module method, because no
    // result is held here.
    return provideSearchMyCustomerApi(module, retrofitProvider.get());
  }
}
