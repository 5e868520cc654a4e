/*
 * Supplies a ToastModule by sending each get() to AppModule.provideToastModule. Both create and
 * the constructor only store the module.
 */
package com.dalveren.app.application;

import com.dalveren.addon.toast.ToastModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToastAddonFactory implements Factory<ToastModule> {

  private final AppModule module;

  public ToastAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ToastModule get() {
    return provide(module);
  }

  public static ToastAddonFactory create(AppModule module) {
    return new ToastAddonFactory(module);
  }

  public static ToastModule provide(AppModule instance) {
    // A null ToastModule from the module throws NullPointerException here instead of being handed
    // out.
    return Preconditions.checkNotNull(instance.provideToastModule(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
