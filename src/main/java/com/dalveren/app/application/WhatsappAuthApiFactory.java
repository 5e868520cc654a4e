package com.dalveren.app.application;

import com.dalveren.app.network.http.api.WhatsappUrlApi;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for WhatsappUrlApi: asks AppModule for a new one on every get().
 */
public final class WhatsappAuthApiFactory implements Factory<WhatsappUrlApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  public WhatsappAuthApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WhatsappUrlApi get() {
    return provide(module, retrofitProvider.get());
  }

  public static WhatsappAuthApiFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new WhatsappAuthApiFactory(module, retrofitProvider);
  }

  public static WhatsappUrlApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideWhatsappUrlApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
