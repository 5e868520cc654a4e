package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ReservedApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ReservedApi: asks AppModule for a new one on every get().
 */
public final class DataPointApiFactory implements Factory<ReservedApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public DataPointApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ReservedApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static DataPointApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new DataPointApiFactory(module, retrofitProvider);
  }

  public static ReservedApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideReservedApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
