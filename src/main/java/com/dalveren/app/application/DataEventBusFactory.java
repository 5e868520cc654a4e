package com.dalveren.app.application;

import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for NetworkEventBus: asks AppModule for a new one on every get().
 */
public final class DataEventBusFactory implements Factory<NetworkEventBus> {
  private final AppModule module;

  public DataEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkEventBus get() {
    return provide(module);
  }

  public static DataEventBusFactory create(AppModule module) {
    return new DataEventBusFactory(module);
  }

  public static NetworkEventBus provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkEventBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
