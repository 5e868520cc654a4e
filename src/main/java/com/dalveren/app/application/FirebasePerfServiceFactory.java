package com.dalveren.app.application;

import com.dalveren.addon.firebase_perf.FirebasePerfFactory;
import com.dalveren.addon.firebase_perf.FirebasePerfService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for FirebasePerfService: asks AppModule for a new one on every get().
 */
public final class FirebasePerfServiceFactory implements Factory<FirebasePerfService> {
  private final AppModule module;
  private final Provider<FirebasePerfFactory> firebasePerformanceAddonProvider;

  public FirebasePerfServiceFactory(AppModule module, Provider<FirebasePerfFactory> firebasePerformanceAddonProvider) {
    this.module = module;
    this.firebasePerformanceAddonProvider = firebasePerformanceAddonProvider;
  }

  @Override
  public FirebasePerfService get() {
    return provide(module, firebasePerformanceAddonProvider.get());
  }

  public static FirebasePerfServiceFactory create(AppModule module, Provider<FirebasePerfFactory> firebasePerformanceAddonProvider) {
    return new FirebasePerfServiceFactory(module, firebasePerformanceAddonProvider);
  }

  public static FirebasePerfService provide(AppModule instance, FirebasePerfFactory firebasePerformanceAddon) {
    return Preconditions.checkNotNull(instance.provideFirebasePerfService(firebasePerformanceAddon),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
