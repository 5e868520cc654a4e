package com.dalveren.app.application;

import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for StorageMetricsStore: asks AppModule for a new one on every get().
 */
public final class DeviceStatsStoreFactory implements Factory<StorageMetricsStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public DeviceStatsStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public StorageMetricsStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static DeviceStatsStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new DeviceStatsStoreFactory(module, migrationDataStoreProvider);
  }

  public static StorageMetricsStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideStorageMetricsStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
