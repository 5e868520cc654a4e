package com.dalveren.app.application;

import com.dalveren.app.util.datastore.FlagDataStore;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for InAppUpdateStore: asks AppModule for a new one on every get().
 */
public final class InAppUpdateStoreFactory implements Factory<InAppUpdateStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public InAppUpdateStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public InAppUpdateStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static InAppUpdateStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new InAppUpdateStoreFactory(module, migrationDataStoreProvider);
  }

  public static InAppUpdateStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideInAppUpdateStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
