package com.dalveren.app.application;

import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ShortcutStore: asks AppModule for a new one on every get().
 */
public final class MessageShortcutStoreFactory implements Factory<ShortcutStore> {
  private final AppModule module;
  private final Provider<FlagDataStore> migrationDataStoreProvider;

  public MessageShortcutStoreFactory(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    this.module = module;
    this.migrationDataStoreProvider = migrationDataStoreProvider;
  }

  @Override
  public ShortcutStore get() {
    return provide(module, migrationDataStoreProvider.get());
  }

  public static MessageShortcutStoreFactory create(AppModule module, Provider<FlagDataStore> migrationDataStoreProvider) {
    return new MessageShortcutStoreFactory(module, migrationDataStoreProvider);
  }

  public static ShortcutStore provide(AppModule instance, FlagDataStore migrationDataStore) {
    return Preconditions.checkNotNull(instance.provideShortcutStore(migrationDataStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
