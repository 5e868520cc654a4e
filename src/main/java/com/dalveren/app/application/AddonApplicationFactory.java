package com.dalveren.app.application;

import com.dalveren.addon.application.ApplicationModules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ApplicationModules: asks AppModule for a new one on every get().
 */
public final class AddonApplicationFactory implements Factory<ApplicationModules> {
  private final AppModule module;

  public AddonApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApplicationModules get() {
    return provide(module);
  }

  public static AddonApplicationFactory create(AppModule module) {
    return new AddonApplicationFactory(module);
  }

  public static ApplicationModules provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationModules(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
