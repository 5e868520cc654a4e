package com.dalveren.app.application;

import com.dalveren.app.network.http.api.BizChatApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BizChatApi: asks AppModule for a new one on every get().
 */
public final class ApiClientFactory implements Factory<BizChatApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApiClientFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BizChatApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static ApiClientFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiClientFactory(module, retrofitProvider);
  }

  public static BizChatApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideBizChatApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
