package com.dalveren.app.application;

import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for DeeplinkWhitelistStore: asks AppModule for a new one on every get().
 */
public final class DeeplinkWhitelistStoreFactory implements Factory<DeeplinkWhitelistStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public DeeplinkWhitelistStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public DeeplinkWhitelistStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static DeeplinkWhitelistStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new DeeplinkWhitelistStoreFactory(module, migrationDataStoreProvider);
  }

  public static DeeplinkWhitelistStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideDeeplinkWhitelistStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
