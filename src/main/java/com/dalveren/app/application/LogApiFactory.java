package com.dalveren.app.application;

import com.dalveren.app.network.http.api.LogUploadApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for LogUploadApi: asks AppModule for a new one on every get().
 */
public final class LogApiFactory implements Factory<LogUploadApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public LogApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogUploadApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static LogApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new LogApiFactory(module, retrofitProvider);
  }

  public static LogUploadApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLogUploadApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
