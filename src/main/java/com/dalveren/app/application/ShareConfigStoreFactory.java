package com.dalveren.app.application;

import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ShareConfigStore: asks AppModule for a new one on every get().
 */
public final class ShareConfigStoreFactory implements Factory<ShareConfigStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public ShareConfigStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public ShareConfigStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static ShareConfigStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new ShareConfigStoreFactory(module, migrationDataStoreProvider);
  }

  public static ShareConfigStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideShareConfigStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
