/*
 * Dagger factory for UnbindPhoneApi: get() resolves Retrofit and passes it, with the stored
 * ActivityModule, to the static provideUnbindPhoneApi.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.UnbindPhoneApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UnbindPhoneApi from ActivityModule using retrofit2.Retrofit. Each get() asks the module again.
 */
public final class WalletApiFactory implements dagger.internal.Factory<UnbindPhoneApi> {
  private final ActivityModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public WalletApiFactory(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UnbindPhoneApi get() {
    // Retrofit is resolved before the module is called, so a failure in that provider is thrown
    // before the module sees anything.
    return provideUnbindPhoneApi(module, retrofitProvider.get());
  }

  public static WalletApiFactory create(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new WalletApiFactory(module, retrofitProvider);
  }

  public static UnbindPhoneApi provideUnbindPhoneApi(
      ActivityModule instance, retrofit2.Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with the message below rather than
    // being returned.
    return Preconditions.checkNotNull(
        instance.provideUnbindPhoneApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
