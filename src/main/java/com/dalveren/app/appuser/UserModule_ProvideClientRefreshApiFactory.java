/*
 * Creates the ClientRefreshApi binding. get fetches a Retrofit instance from the provider, passes
 * it to UserModule.provideClientRefreshApi, and null-checks what comes back.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.ClientRefreshApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideClientRefreshApiFactory implements Factory<ClientRefreshApi> {
  private final UserModule module;

  /**
   * The Retrofit source is read on every get call and not in the constructor, so building this
   * factory does not by itself obtain a Retrofit instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideClientRefreshApiFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideClientRefreshApiFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideClientRefreshApiFactory(module, retrofitProvider);
  }

  public static ClientRefreshApi provideClientRefreshApi(UserModule instance, Retrofit retrofit) {
    // If the module returns a null API, this raises a NullPointerException with the message shown
    // instead of returning it.
    return Preconditions.checkNotNull(instance.provideClientRefreshApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClientRefreshApi get() {
    return provideClientRefreshApi(module, retrofitProvider.get());
  }
}
