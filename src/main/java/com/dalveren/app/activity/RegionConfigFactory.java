/*
 * Supplies a RegionConfig for Dagger by reading a RegionConfigStore from its provider and passing
 * it through the static provideRegionConfig to ActivityModule.provideRegionConfig. Each get()
 * repeats both steps, so nothing is held between calls.
 */
package com.dalveren.app.activity;

import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegionConfigFactory implements dagger.internal.Factory<RegionConfig> {
  private final ActivityModule module;

  private final Provider<RegionConfigStore> regionConfigStoreProvider;

  public RegionConfigFactory(
      ActivityModule module, Provider<RegionConfigStore> regionConfigStoreProvider) {
    this.module = module;
    this.regionConfigStoreProvider = regionConfigStoreProvider;
  }

  @Override
  public RegionConfig get() {
    return provideRegionConfig(module, regionConfigStoreProvider.get());
  }

  public static RegionConfigFactory create(
      ActivityModule module, Provider<RegionConfigStore> regionConfigStoreProvider) {
    return new RegionConfigFactory(module, regionConfigStoreProvider);
  }

  public static RegionConfig provideRegionConfig(
      ActivityModule instance, RegionConfigStore regionConfigStore) {
    // Turns a null RegionConfig from the module into a NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(
        instance.provideRegionConfig(regionConfigStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
