package com.dalveren.app.application;

import com.dalveren.app.util.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for NetworkStateProvider: asks AppModule for a new one on every get().
 */
public final class NetworkUtilFactory implements Factory<NetworkStateProvider> {
  private final AppModule module;

  public NetworkUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateProvider get() {
    return provide(module);
  }

  public static NetworkUtilFactory create(AppModule module) {
    return new NetworkUtilFactory(module);
  }

  public static NetworkStateProvider provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkStateProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
