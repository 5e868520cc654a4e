package com.dalveren.app.application;

import com.dalveren.arch.network.store.NetworkStoreHandle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkStoreHandle: asks AppModule for a new one on every get().
 */
public final class ShopeeNetworkDataStoreFactory implements Factory<NetworkStoreHandle> {
  private final AppModule module;
  private final Provider<ShopeeApplication> appProvider;

  public ShopeeNetworkDataStoreFactory(AppModule module, Provider<ShopeeApplication> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public NetworkStoreHandle get() {
    return provide(module, appProvider.get());
  }

  public static ShopeeNetworkDataStoreFactory create(AppModule module, Provider<ShopeeApplication> appProvider) {
    return new ShopeeNetworkDataStoreFactory(module, appProvider);
  }

  public static NetworkStoreHandle provide(AppModule instance, ShopeeApplication app) {
    return Preconditions.checkNotNull(instance.provideNetworkStoreHandle(app),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
