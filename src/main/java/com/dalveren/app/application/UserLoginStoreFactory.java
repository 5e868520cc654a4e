package com.dalveren.app.application;

import com.dalveren.app.data.store.UserLoginStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for UserLoginStore: asks AppModule for a new one on every get().
 */
public final class UserLoginStoreFactory implements Factory<UserLoginStore> {
  private final AppModule module;

  public UserLoginStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserLoginStore get() {
    return provide(module);
  }

  public static UserLoginStoreFactory create(AppModule module) {
    return new UserLoginStoreFactory(module);
  }

  public static UserLoginStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideUserLoginStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
