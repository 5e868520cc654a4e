package com.dalveren.app.application;

import com.dalveren.arch.network.ShopeeNetworkDataSource;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ShopeeNetworkDataSource: asks AppModule for a new one on every get().
 */
public final class ShopeeNetworkDataSourceFactory implements Factory<ShopeeNetworkDataSource> {
  private final AppModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ShopeeNetworkDataSourceFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ShopeeNetworkDataSource get() {
    return provide(module, okHttpClientProvider.get());
  }

  public static ShopeeNetworkDataSourceFactory create(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ShopeeNetworkDataSourceFactory(module, okHttpClientProvider);
  }

  public static ShopeeNetworkDataSource provide(AppModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideShopeeNetworkDataSource(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
