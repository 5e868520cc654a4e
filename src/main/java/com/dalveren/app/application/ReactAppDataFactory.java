package com.dalveren.app.application;

import com.dalveren.app.react.modules.app.data.AppsFlyerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AppsFlyerStore: asks AppModule for a new one on every get().
 */
public final class ReactAppDataFactory implements Factory<AppsFlyerStore> {
  private final AppModule module;

  public ReactAppDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppsFlyerStore get() {
    return provide(module);
  }

  public static ReactAppDataFactory create(AppModule module) {
    return new ReactAppDataFactory(module);
  }

  public static AppsFlyerStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAppsFlyerStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
