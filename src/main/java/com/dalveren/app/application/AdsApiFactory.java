/*
 * Builds an AdsApi from a Retrofit instance. get() pulls the Retrofit from its provider, then the
 * static provide passes it to AppModule.provideAdsApi and rejects a null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.AdsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Keeps no instance; each get() takes a Retrofit from the provider and asks AppModule for an AdsApi.
 */
public final class AdsApiFactory implements Factory<AdsApi> {

  private final AppModule module;
  private final Provider<Retrofit> provider;

  public AdsApiFactory(AppModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.provider = retrofit;
  }

  @Override
  public AdsApi get() {
    // The provider is asked again on every get(), so the Retrofit used is whatever that provider
    // yields at call time.
    return provide(module, provider.get());
  }

  public static AdsApiFactory create(AppModule module,
      Provider<Retrofit> retrofit) {
    return new AdsApiFactory(module, retrofit);
  }

  public static AdsApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideAdsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
