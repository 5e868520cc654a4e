/*
 * Supplies a GeoAddressApi by passing a resolved Retrofit to AppModule.provideGeoAddressApi; a
 * null result raises NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.GeoAddressApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderApiFactory implements Factory<GeoAddressApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OrderApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GeoAddressApi get() {
    // Resolves Retrofit anew on each call and keeps no reference, so instance sharing is decided
    // by the provider and the module.
    return provideOrderApi(module, retrofitProvider.get());
  }

  public static OrderApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new OrderApiFactory(module, retrofitProvider);
  }

  public static GeoAddressApi provideOrderApi(AppModule module, Retrofit retrofit) {
    // Usable without a factory when a Retrofit is already at hand.
    return Preconditions.checkNotNull(module.provideGeoAddressApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
