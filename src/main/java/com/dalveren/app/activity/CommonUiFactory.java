/*
 * Supplies a LoadingOverlay for Dagger by asking ActivityModule.provideCommonUi() on every get(),
 * with no other dependency and no caching in this class.
 */
package com.dalveren.app.activity;

import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.internal.Preconditions;

public final class CommonUiFactory implements dagger.internal.Factory<LoadingOverlay> {
  private final ActivityModule module;

  public CommonUiFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public LoadingOverlay get() {
    return provideCommonUi(module);
  }

  public static CommonUiFactory create(ActivityModule module) {
    return new CommonUiFactory(module);
  }

  public static LoadingOverlay provideCommonUi(ActivityModule instance) {
    // checkNotNull turns a null overlay from the module into a NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        instance.provideCommonUi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
