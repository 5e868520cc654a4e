/*
 * Builds a StorageMetricsStore from a FlagDataStore. get() resolves the provider for that store,
 * and provide passes it to AppModule.provideStorageMetricsStore before null-checking the result.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.StorageMetricsStore;
import com.dalveren.app.util.datastore.FlagDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageMetricsStoreFactory implements Factory<StorageMetricsStore> {

  private final AppModule module;
  private final Provider<FlagDataStore> provider;

  public StorageMetricsStoreFactory(AppModule module, Provider<FlagDataStore> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public StorageMetricsStore get() {
    // The provider is resolved on every call, so each StorageMetricsStore is built from whatever
    // FlagDataStore the provider yields at that moment.
    return provide(module, provider.get());
  }

  public static StorageMetricsStoreFactory create(AppModule module, Provider<FlagDataStore> provider) {
    return new StorageMetricsStoreFactory(module, provider);
  }

  public static StorageMetricsStore provide(AppModule instance, FlagDataStore rawStore) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideStorageMetricsStore(rawStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
