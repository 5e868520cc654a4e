/*
 * Supplies a NotifyBridge by calling AppModule.provideNotifyBridge on every get(), through the
 * static provide that holds the null check.
 */
package com.dalveren.app.application;

import com.dalveren.addon.notify.bridge.NotifyBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifyBridgeAddonFactory implements Factory<NotifyBridge> {

  private final AppModule module;

  public NotifyBridgeAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotifyBridge get() {
    return provide(module);
  }

  public static NotifyBridgeAddonFactory create(AppModule module) {
    return new NotifyBridgeAddonFactory(module);
  }

  public static NotifyBridge provide(AppModule instance) {
    // A null NotifyBridge from the module throws NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideNotifyBridge(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
