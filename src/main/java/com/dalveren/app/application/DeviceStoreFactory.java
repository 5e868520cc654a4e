/*
 * Supplies a DeviceStore by calling AppModule.provideDeviceStore each time get() runs. It holds no
 * state besides the module reference.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceStoreFactory implements Factory<DeviceStore> {

  private final AppModule module;

  public DeviceStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeviceStore get() {
    return provide(module);
  }

  public static DeviceStoreFactory create(AppModule module) {
    return new DeviceStoreFactory(module);
  }

  public static DeviceStore provide(AppModule instance) {
    // checkNotNull turns a null DeviceStore into a NullPointerException with this message, so
    // callers never see null.
    return Preconditions.checkNotNull(instance.provideDeviceStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
