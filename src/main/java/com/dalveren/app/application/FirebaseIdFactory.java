package com.dalveren.app.application;

import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for FirebaseIdBridgeFactory: asks AppModule for a new one on every get().
 */
public final class FirebaseIdFactory implements Factory<FirebaseIdBridgeFactory> {
  private final AppModule module;

  public FirebaseIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseIdBridgeFactory get() {
    return provide(module);
  }

  public static FirebaseIdFactory create(AppModule module) {
    return new FirebaseIdFactory(module);
  }

  public static FirebaseIdBridgeFactory provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseIdBridgeFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
