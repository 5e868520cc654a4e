/*
 * Supplies a Navigator for Dagger by calling ActivityModule.provideNavigator() on every get(),
 * with the module as its only dependency and no caching here.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.Navigator;

import dagger.internal.Preconditions;

public final class UtilFactory implements dagger.internal.Factory<Navigator> {
  private final ActivityModule module;

  public UtilFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return provideNavigator(module);
  }

  public static UtilFactory create(ActivityModule module) {
    return new UtilFactory(module);
  }

  public static Navigator provideNavigator(ActivityModule instance) {
    // A null Navigator from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
