/*
 * Supplies ForbiddenZoneStore by calling AppModule.provideForbiddenZoneStore with no dependencies,
 * rejecting a null result.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ForbiddenZoneStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppStoreFactory implements Factory<ForbiddenZoneStore> {
  private final AppModule module;

  public AppStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ForbiddenZoneStore get() {
    // With no provider to resolve, get() is only the module call plus the null check, so every
    // call reaches provideForbiddenZoneStore.
    return provideAppStore(module);
  }

  public static AppStoreFactory create(AppModule module) {
    return new AppStoreFactory(module);
  }

  public static ForbiddenZoneStore provideAppStore(AppModule module) {
    return Preconditions.checkNotNull(module.provideForbiddenZoneStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
