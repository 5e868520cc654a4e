/*
 * Supplies a PresenterScope for Dagger: get() forwards to the static providePresenterScope, which
 * calls ActivityModule.providePresenterScope() each time; the module is the only state held.
 */
package com.dalveren.app.activity;

import com.dalveren.app.util.PresenterScope;

import dagger.internal.Preconditions;

public final class UtilServiceFactory implements dagger.internal.Factory<PresenterScope> {
  private final ActivityModule module;

  public UtilServiceFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public PresenterScope get() {
    return providePresenterScope(module);
  }

  public static UtilServiceFactory create(ActivityModule module) {
    return new UtilServiceFactory(module);
  }

  public static PresenterScope providePresenterScope(ActivityModule instance) {
    // A null from the module becomes a NullPointerException with this message, never a null
    // injection.
    return Preconditions.checkNotNull(
        instance.providePresenterScope(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
