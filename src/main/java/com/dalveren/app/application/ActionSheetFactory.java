/*
 * Hands out an ActionSheetAddon by calling AppModule.provideActionSheetAddon each time get() runs.
 * The factory holds only the module and keeps no instance of its own.
 */
package com.dalveren.app.application;

import com.dalveren.addon.actionsheet.ActionSheetAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionSheetFactory implements Factory<ActionSheetAddon> {

  private final AppModule module;

  public ActionSheetFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ActionSheetAddon get() {
    return provide(module);
  }

  public static ActionSheetFactory create(AppModule module) {
    return new ActionSheetFactory(module);
  }

  public static ActionSheetAddon provide(AppModule instance) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideActionSheetAddon(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
