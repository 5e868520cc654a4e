/*
 * Gives Dagger a BroadcastApi by resolving a Retrofit and passing it to
 * AppModule.provideBroadcastApi; a null result raises NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.BroadcastApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<BroadcastApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastApi get() {
    // A fresh Retrofit lookup happens per call and no result is stored. Whether calls share a
    // BroadcastApi is decided by the provider and provideBroadcastApi, not here.
    return provideApiService(module, retrofitProvider.get());
  }

  public static ApiServiceFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }

  public static BroadcastApi provideApiService(AppModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideBroadcastApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
