/*
 * Gives Dagger a ChatApi by taking a Retrofit from its provider and passing it to
 * AppModule.provideChatApi; a null result becomes a NullPointerException.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiGatewayFactory implements Factory<ChatApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiGatewayFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;

    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    // Retrofit is fetched on every call and nothing is kept, so reuse of ChatApi instances depends
    // on the provider and the module.
    return provideApiGateway(module, retrofitProvider.get());
  }

  public static ApiGatewayFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiGatewayFactory(module, retrofitProvider);
  }

  public static ChatApi provideApiGateway(AppModule module, Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideChatApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
