package com.dalveren.app.application;

import com.beetalklib.network.app.client.NetworkClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for NetworkClient. The MainApplication is resolved on every get() and passed to
 * AppModule.provideNetworkClient.
 */
public final class NetworkClientFactory implements Factory<NetworkClient> {
  private final AppModule module;

  private final Provider<MainApplication> appProvider;

  public NetworkClientFactory(AppModule module, Provider<MainApplication> appProvider) {
    this.module = module;

    this.appProvider = appProvider;
  }

  @Override
  public NetworkClient get() {
    return provideNetworkClient(module, appProvider.get());
  }

  public static NetworkClientFactory create(AppModule module,
      Provider<MainApplication> appProvider) {
    return new NetworkClientFactory(module, appProvider);
  }

  public static NetworkClient provideNetworkClient(AppModule module, MainApplication app) {
    // If the module returns null, this throws NullPointerException with the message, so no null
    // client escapes.
    return Preconditions.checkNotNull(module.provideNetworkClient(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
