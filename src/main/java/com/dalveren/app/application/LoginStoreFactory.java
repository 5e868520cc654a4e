package com.dalveren.app.application;

import com.dalveren.app.data.store.LoginStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for LoginStore: asks AppModule for a new one on every get().
 */
public final class LoginStoreFactory implements Factory<LoginStore> {
  private final AppModule module;

  public LoginStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LoginStore get() {
    return provide(module);
  }

  public static LoginStoreFactory create(AppModule module) {
    return new LoginStoreFactory(module);
  }

  public static LoginStore provide(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLoginStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
