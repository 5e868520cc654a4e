package com.dalveren.app.application;

import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for BaseAsyncStoragePackage: asks AppModule for a new one on every get().
 */
public final class AsyncStorageFactory implements Factory<BaseAsyncStoragePackage> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public AsyncStorageFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public BaseAsyncStoragePackage get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static AsyncStorageFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new AsyncStorageFactory(module, migrationDataStoreProvider);
  }

  public static BaseAsyncStoragePackage provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideBaseAsyncStoragePackage(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
