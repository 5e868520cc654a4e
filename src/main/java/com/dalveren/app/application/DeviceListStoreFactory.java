/*
 * Produces a DeviceListStore from a FlagDataStore. get() resolves the FlagDataStore provider, then
 * provide hands that value to AppModule.provideDeviceListStore and checks the result for null.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceListStoreFactory implements Factory<DeviceListStore> {

  private final AppModule module;
  private final Provider<FlagDataStore> provider;

  public DeviceListStoreFactory(AppModule module, Provider<FlagDataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceListStore get() {
    // The FlagDataStore provider is resolved on every call. If it throws, the exception propagates
    // before the module is reached.
    return provide(module, provider.get());
  }

  public static DeviceListStoreFactory create(AppModule module, Provider<FlagDataStore> provider) {
    return new DeviceListStoreFactory(module, provider);
  }

  public static DeviceListStore provide(AppModule instance, FlagDataStore rawStore) {
    return Preconditions.checkNotNull(instance.provideDeviceListStore(rawStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
