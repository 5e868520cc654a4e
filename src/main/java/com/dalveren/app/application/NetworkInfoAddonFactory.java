/*
 * Returns a NetworkInfoBridge from AppModule.provideNetworkInfoBridge each time get() runs. Both
 * create and the constructor just store the module.
 */
package com.dalveren.app.application;

import com.dalveren.addon.networkinfo.NetworkInfoBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkInfoAddonFactory implements Factory<NetworkInfoBridge> {

  private final AppModule module;

  public NetworkInfoAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkInfoBridge get() {
    return provide(module);
  }

  public static NetworkInfoAddonFactory create(AppModule module) {
    return new NetworkInfoAddonFactory(module);
  }

  public static NetworkInfoBridge provide(AppModule instance) {
    // A null from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNetworkInfoBridge(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
