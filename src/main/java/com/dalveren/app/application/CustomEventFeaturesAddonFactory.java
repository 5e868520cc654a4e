package com.dalveren.app.application;

import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for CustomEventFeaturesPackage: asks AppModule for a new one on every get().
 */
public final class CustomEventFeaturesAddonFactory implements Factory<CustomEventFeaturesPackage> {
  private final AppModule module;

  public CustomEventFeaturesAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CustomEventFeaturesPackage get() {
    return provide(module);
  }

  public static CustomEventFeaturesAddonFactory create(AppModule module) {
    return new CustomEventFeaturesAddonFactory(module);
  }

  public static CustomEventFeaturesPackage provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCustomEventFeaturesPackage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
