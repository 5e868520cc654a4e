package com.dalveren.app.application;

import com.dalveren.app.network.http.api.HomePageApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for HomePageApi: asks AppModule for a new one on every get().
 */
public final class NativeHomePageApiFactory implements Factory<HomePageApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NativeHomePageApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomePageApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static NativeHomePageApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new NativeHomePageApiFactory(module, retrofitProvider);
  }

  public static HomePageApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHomePageApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
