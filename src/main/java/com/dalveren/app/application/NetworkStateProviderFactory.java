/*
 * Supplies a NetworkStateProvider by calling AppModule.provideNetworkStateProvider on each get().
 * That type is the app's own class from the util package, not javax.inject.Provider.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.NetworkStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStateProviderFactory implements Factory<NetworkStateProvider> {

  private final AppModule module;

  public NetworkStateProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkStateProvider get() {
    return provide(module);
  }

  public static NetworkStateProviderFactory create(AppModule module) {
    return new NetworkStateProviderFactory(module);
  }

  public static NetworkStateProvider provide(AppModule instance) {
    // A null NetworkStateProvider throws NullPointerException here, so get() either returns a
    // value or throws.
    return Preconditions.checkNotNull(instance.provideNetworkStateProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
