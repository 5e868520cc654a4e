/*
 * Supplies a BeetalkClient by resolving the ShopeeApplication instance and passing it to
 * AppModule.provideNetworkClient, rejecting a null client.
 */
package com.dalveren.app.application;

import com.beetalklib.network.app.client.BeetalkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkClientFactory implements Factory<BeetalkClient> {
  private final AppModule module;

  private final Provider<ShopeeApplication> appProvider;

  public NetworkClientFactory(AppModule module, Provider<ShopeeApplication> appProvider) {
    this.module = module;

    this.appProvider = appProvider;
  }

  @Override
  public BeetalkClient get() {
    // The application object is looked up on every call, so the module receives whatever the
    // provider yields at that moment; nothing is cached here.
    return provideNetworkClient(module, appProvider.get());
  }

  public static NetworkClientFactory create(AppModule module,
      Provider<ShopeeApplication> appProvider) {
    return new NetworkClientFactory(module, appProvider);
  }

  public static BeetalkClient provideNetworkClient(AppModule module, ShopeeApplication app) {
    // Static form for callers that already hold the application.
    return Preconditions.checkNotNull(module.provideNetworkClient(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
