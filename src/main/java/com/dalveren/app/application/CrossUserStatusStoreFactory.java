package com.dalveren.app.application;

import com.dalveren.app.data.store.ShopStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ShopStore: asks AppModule for a new one on every get().
 */
public final class CrossUserStatusStoreFactory implements Factory<ShopStore> {
  private final AppModule module;

  public CrossUserStatusStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShopStore get() {
    return provide(module);
  }

  public static CrossUserStatusStoreFactory create(AppModule module) {
    return new CrossUserStatusStoreFactory(module);
  }

  public static ShopStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideShopStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
