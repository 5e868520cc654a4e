/*
 * Dagger factory for UserAccountApi: get() obtains Retrofit and calls the static
 * provideUserAccountApi, which asks ActivityModule.provideUserAccountApi and converts a null
 * answer into a NullPointerException.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.UserAccountApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UserAccountApi through ActivityModule. retrofit2.Retrofit is fetched on every get(), and
 * nothing is cached.
 */
public final class OrderApiFactory implements dagger.internal.Factory<UserAccountApi> {
  private final ActivityModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public OrderApiFactory(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserAccountApi get() {
    return provideUserAccountApi(module, retrofitProvider.get());
  }

  public static OrderApiFactory create(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    // Only stores the module and provider; neither is validated, so a null module fails later, on
    // the first get(), with a NullPointerException from the module call.
    return new OrderApiFactory(module, retrofitProvider);
  }

  public static UserAccountApi provideUserAccountApi(
      ActivityModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideUserAccountApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
