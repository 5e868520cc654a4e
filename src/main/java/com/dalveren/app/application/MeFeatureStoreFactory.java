package com.dalveren.app.application;

import com.dalveren.app.data.store.MeFeatureStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for MeFeatureStore: asks AppModule for a new one on every get().
 */
public final class MeFeatureStoreFactory implements Factory<MeFeatureStore> {
  private final AppModule module;

  public MeFeatureStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MeFeatureStore get() {
    return provide(module);
  }

  public static MeFeatureStoreFactory create(AppModule module) {
    return new MeFeatureStoreFactory(module);
  }

  public static MeFeatureStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMeFeatureStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
