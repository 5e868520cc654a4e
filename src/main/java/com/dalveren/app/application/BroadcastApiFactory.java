package com.dalveren.app.application;

import com.dalveren.app.network.http.api.BroadcastApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BroadcastApi: asks AppModule for a new one on every get().
 */
public final class BroadcastApiFactory implements Factory<BroadcastApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public BroadcastApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static BroadcastApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new BroadcastApiFactory(module, retrofitProvider);
  }

  public static BroadcastApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBroadcastApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
