package com.dalveren.app.application;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ShopeeApplication: asks AppModule for a new one on every get().
 */
public final class ShopeeApplicationFactory implements Factory<ShopeeApplication> {
  private final AppModule module;

  public ShopeeApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShopeeApplication get() {
    return provide(module);
  }

  public static ShopeeApplicationFactory create(AppModule module) {
    return new ShopeeApplicationFactory(module);
  }

  public static ShopeeApplication provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideShopeeApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
