/*
 * Supplies a ScreenAddon by calling AppModule.provideScreenAddon each time get() runs. It stores
 * only the module and never the result.
 */
package com.dalveren.app.application;

import com.dalveren.addon.screen.ScreenAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenAddonFactory implements Factory<ScreenAddon> {

  private final AppModule module;

  public ScreenAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ScreenAddon get() {
    return provide(module);
  }

  public static ScreenAddonFactory create(AppModule module) {
    return new ScreenAddonFactory(module);
  }

  public static ScreenAddon provide(AppModule instance) {
    // A null ScreenAddon throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideScreenAddon(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
