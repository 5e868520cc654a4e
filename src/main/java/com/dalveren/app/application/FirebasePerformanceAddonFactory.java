package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FirebasePerfFactory: asks AppModule for a new one on every get().
 */
public final class FirebasePerformanceAddonFactory implements Factory<FirebasePerfFactory> {
  private final AppModule module;

  public FirebasePerformanceAddonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebasePerfFactory get() {
    return provide(module);
  }

  public static FirebasePerformanceAddonFactory create(AppModule module) {
    return new FirebasePerformanceAddonFactory(module);
  }

  public static FirebasePerfFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebasePerfFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
