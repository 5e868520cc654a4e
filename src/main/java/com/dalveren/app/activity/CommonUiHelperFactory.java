/*
 * Supplies a ShadowLayout for Dagger: get() forwards to the static provideShadowLayout, which
 * calls ActivityModule.provideShadowLayout() each time and holds no state besides the module.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.common.ShadowLayout;

import dagger.internal.Preconditions;

public final class CommonUiHelperFactory implements dagger.internal.Factory<ShadowLayout> {
  private final ActivityModule module;

  public CommonUiHelperFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public ShadowLayout get() {
    return provideShadowLayout(module);
  }

  public static CommonUiHelperFactory create(ActivityModule module) {
    return new CommonUiHelperFactory(module);
  }

  public static ShadowLayout provideShadowLayout(ActivityModule instance) {
    // A null from the module fails fast with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideShadowLayout(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
