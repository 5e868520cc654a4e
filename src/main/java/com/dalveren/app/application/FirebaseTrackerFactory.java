package com.dalveren.app.application;

import com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for AbstractFirebaseTrackerPackage: asks AppModule for a new one on every get().
 */
public final class FirebaseTrackerFactory implements Factory<AbstractFirebaseTrackerPackage> {
  private final AppModule module;

  public FirebaseTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AbstractFirebaseTrackerPackage get() {
    return provide(module);
  }

  public static FirebaseTrackerFactory create(AppModule module) {
    return new FirebaseTrackerFactory(module);
  }

  public static AbstractFirebaseTrackerPackage provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAbstractFirebaseTrackerPackage(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
