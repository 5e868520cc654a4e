package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PermissionRequestStore: asks AppModule for a new one on every get().
 */
public final class DataStoreFactory implements Factory<PermissionRequestStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public DataStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public PermissionRequestStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static DataStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new DataStoreFactory(module, migrationDataStoreProvider);
  }

  public static PermissionRequestStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.providePermissionRequestStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
