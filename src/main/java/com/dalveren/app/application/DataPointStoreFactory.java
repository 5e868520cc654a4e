package com.dalveren.app.application;

import com.dalveren.app.data.store.DataPointStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for DataPointStore: asks AppModule for a new one on every get().
 */
public final class DataPointStoreFactory implements Factory<DataPointStore> {
  private final AppModule module;

  public DataPointStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DataPointStore get() {
    return provide(module);
  }

  public static DataPointStoreFactory create(AppModule module) {
    return new DataPointStoreFactory(module);
  }

  public static DataPointStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDataPointStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
