package com.dalveren.app.application;

import com.dalveren.addon.zenbedex.ZenbedexAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keeps no instance, so each get() asks AppModule for a ZenbedexAddon again.
 */
public final class ZenbedexAddonFactory implements Factory<ZenbedexAddon> {

  private final AppModule module;

  public ZenbedexAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ZenbedexAddon get() {
    return provide(module);
  }

  public static ZenbedexAddonFactory create(AppModule module) {
    return new ZenbedexAddonFactory(module);
  }

  /**
   * A null ZenbedexAddon from the module throws NullPointerException instead of being returned.
   */
  public static ZenbedexAddon provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideZenbedexAddon(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
