package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for RnBundleFeatureFlags: asks AppModule for a new one on every get().
 */
public final class ReactDataFactory implements Factory<RnBundleFeatureFlags> {
  private final AppModule module;
  private final Provider<NetworkEventBus> dataEventBusProvider;

  public ReactDataFactory(AppModule module, Provider<NetworkEventBus> dataEventBusProvider) {
    this.module = module;
    this.dataEventBusProvider = dataEventBusProvider;
  }

  @Override
  public RnBundleFeatureFlags get() {
    return provide(module, dataEventBusProvider.get());
  }

  public static ReactDataFactory create(AppModule module, Provider<NetworkEventBus> dataEventBusProvider) {
    return new ReactDataFactory(module, dataEventBusProvider);
  }

  public static RnBundleFeatureFlags provide(AppModule instance, NetworkEventBus dataEventBus) {
    return Preconditions.checkNotNull(instance.provideRnBundleFeatureFlags(dataEventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
