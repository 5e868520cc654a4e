/*
 * Builds a HomePageApi from Retrofit. get() takes a Retrofit from the provider and hands it to
 * provide, which calls AppModule.provideHomePageApi and refuses a null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.http.api.HomePageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Keeps no instance; each get() takes a Retrofit from the provider and asks AppModule for a HomePageApi.
 */
public final class HomePageApiFactory implements Factory<HomePageApi> {

  private final AppModule module;
  private final Provider<Retrofit> provider;

  public HomePageApiFactory(AppModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.provider = retrofit;
  }

  @Override
  public HomePageApi get() {
    // Because the provider is resolved on each call, a provider that yields a different Retrofit
    // changes the instance the next HomePageApi is built from.
    return provide(module, provider.get());
  }

  public static HomePageApiFactory create(AppModule module,
      Provider<Retrofit> retrofit) {
    return new HomePageApiFactory(module, retrofit);
  }

  public static HomePageApi provide(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideHomePageApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
