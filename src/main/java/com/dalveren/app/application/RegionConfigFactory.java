package com.dalveren.app.application;

import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for RegionConfigStore: asks AppModule for a new one on every get().
 */
public final class RegionConfigFactory implements Factory<RegionConfigStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public RegionConfigFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public RegionConfigStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static RegionConfigFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new RegionConfigFactory(module, migrationDataStoreProvider);
  }

  public static RegionConfigStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideRegionConfigStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
