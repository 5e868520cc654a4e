package com.dalveren.app.application;

import com.dalveren.sharing.Sharing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for Sharing: asks AppModule for a new one on every get().
 */
public final class SharingFactory implements Factory<Sharing> {
  private final AppModule module;

  public SharingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Sharing get() {
    return provide(module);
  }

  public static SharingFactory create(AppModule module) {
    return new SharingFactory(module);
  }

  public static Sharing provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharing(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
