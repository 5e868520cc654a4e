package com.dalveren.app.application;

import com.dalveren.addon.layoutinspector.LayoutInspectorBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LayoutInspectorBridgeFactory: asks AppModule for a new one on every get().
 */
public final class LayoutInspectorAddonFactory implements Factory<LayoutInspectorBridgeFactory> {
  private final AppModule module;

  public LayoutInspectorAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LayoutInspectorBridgeFactory get() {
    return provide(module);
  }

  public static LayoutInspectorAddonFactory create(AppModule module) {
    return new LayoutInspectorAddonFactory(module);
  }

  public static LayoutInspectorBridgeFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLayoutInspectorBridgeFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
