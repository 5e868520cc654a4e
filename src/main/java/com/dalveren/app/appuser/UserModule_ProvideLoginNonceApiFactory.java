/*
 * Supplies the LoginNonceApi by passing a Retrofit instance from retrofitProvider to
 * UserModule.provideLoginNonceApi and rejecting a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.network.http.api.LoginNonceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserModule_ProvideLoginNonceApiFactory implements Factory<LoginNonceApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideLoginNonceApiFactory(UserModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static UserModule_ProvideLoginNonceApiFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideLoginNonceApiFactory(module, retrofitProvider);
  }

  public static LoginNonceApi provideLoginNonceApi(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLoginNonceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoginNonceApi get() {
    // The Retrofit instance is fetched on each get() before the module call, so a change to how
    // Retrofit is bound takes effect here without altering this class.
    return provideLoginNonceApi(module, retrofitProvider.get());
  }
}
