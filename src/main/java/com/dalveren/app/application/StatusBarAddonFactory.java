package com.dalveren.app.application;

import com.dalveren.addon.statusbar.StatusBarAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for StatusBarAddon: asks AppModule for a new one on every get().
 */
public final class StatusBarAddonFactory implements Factory<StatusBarAddon> {
  private final AppModule module;

  public StatusBarAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StatusBarAddon get() {
    return provide(module);
  }

  public static StatusBarAddonFactory create(AppModule module) {
    return new StatusBarAddonFactory(module);
  }

  public static StatusBarAddon provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideStatusBarAddon(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
