/*
 * Dagger factory for TabRedDotApi whose only logic sits in the static provideTabRedDotApi. get()
 * resolves the Retrofit dependency first and then delegates, so a failure in the Retrofit provider
 * is thrown before the module is consulted.
 */
package com.dalveren.app.activity;

import com.dalveren.app.network.http.api.TabRedDotApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies TabRedDotApi from ActivityModule using retrofit2.Retrofit. Each get() asks the module again.
 */
public final class ChatApiFactory implements dagger.internal.Factory<TabRedDotApi> {
  private final ActivityModule module;

  private final Provider<retrofit2.Retrofit> retrofitProvider;

  public ChatApiFactory(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TabRedDotApi get() {
    // The Retrofit provider is called on every get(); whether it hands back a shared instance
    // depends on how that provider is bound.
    return provideTabRedDotApi(module, retrofitProvider.get());
  }

  public static ChatApiFactory create(
      ActivityModule module, Provider<retrofit2.Retrofit> retrofitProvider) {
    // Equivalent to calling the constructor; the factory keeps the provider rather than a resolved
    // Retrofit, so resolution waits until get().
    return new ChatApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null for this retrofit2.Retrofit.
   */
  public static TabRedDotApi provideTabRedDotApi(
      ActivityModule instance, retrofit2.Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideTabRedDotApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
