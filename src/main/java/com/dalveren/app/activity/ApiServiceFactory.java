/*
 * Builds an IntegrationApi on demand for Dagger: get() pulls a Retrofit instance from the injected
 * provider and passes it, with the stored ActivityModule, to the static provideIntegrationApi.
 * That method calls the module and rejects a null result. This class caches nothing, so every
 * get() calls both the provider and the module again.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.IntegrationApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceFactory implements dagger.internal.Factory<IntegrationApi> {
  private final ActivityModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ApiServiceFactory(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IntegrationApi get() {
    return provideIntegrationApi(module, retrofitProvider.get());
  }

  /**
   * Static entry point that only wraps the two arguments; neither is checked for null here, so a
   * null module surfaces later, on the first get().
   */
  public static ApiServiceFactory create(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException, rather than returning null, if the module returns null for this
   * retrofit2.Retrofit.
   */
  public static IntegrationApi provideIntegrationApi(
      ActivityModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideIntegrationApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
