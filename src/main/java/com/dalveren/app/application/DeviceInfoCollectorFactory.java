package com.dalveren.app.application;

import com.dalveren.libdeviceinfo.DeviceInfoCollector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DeviceInfoCollector: asks AppModule for a new one on every get().
 */
public final class DeviceInfoCollectorFactory implements Factory<DeviceInfoCollector> {
  private final AppModule module;

  public DeviceInfoCollectorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoCollector get() {
    return provide(module);
  }

  public static DeviceInfoCollectorFactory create(AppModule module) {
    return new DeviceInfoCollectorFactory(module);
  }

  public static DeviceInfoCollector provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDeviceInfoCollector(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
