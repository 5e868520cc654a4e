/*
 * Supplies a ThemeStore by calling AppModule.provideThemeStore on each get(). The factory keeps no
 * instance between calls.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.theme.ThemeStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThemeStoreFactory implements Factory<ThemeStore> {

  private final AppModule module;

  public ThemeStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ThemeStore get() {
    return provide(module);
  }

  public static ThemeStoreFactory create(AppModule module) {
    return new ThemeStoreFactory(module);
  }

  public static ThemeStore provide(AppModule instance) {
    // A null ThemeStore is turned into a NullPointerException with this message, so get() never
    // returns null.
    return Preconditions.checkNotNull(instance.provideThemeStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
