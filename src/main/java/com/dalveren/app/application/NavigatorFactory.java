/*
 * Supplies a Navigator by sending each get() to AppModule.provideNavigator, with nothing cached
 * between calls.
 */
package com.dalveren.app.application;

import com.dalveren.navigator.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorFactory implements Factory<Navigator> {

  private final AppModule module;

  public NavigatorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return provide(module);
  }

  public static NavigatorFactory create(AppModule module) {
    return new NavigatorFactory(module);
  }

  public static Navigator provide(AppModule instance) {
    // A null Navigator from the module throws NullPointerException with this message instead of
    // reaching callers.
    return Preconditions.checkNotNull(instance.provideNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
