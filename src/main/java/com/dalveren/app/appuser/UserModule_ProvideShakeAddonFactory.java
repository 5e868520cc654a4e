/*
 * Supplies a ShakeBridgeFactory straight from UserModule.provideShakeAddon, which takes no
 * dependencies, so the module is the only state held.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.shake.ShakeBridgeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideShakeAddonFactory implements Factory<ShakeBridgeFactory> {
  private final UserModule module;

  public UserModule_ProvideShakeAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideShakeAddonFactory create(UserModule module) {
    return new UserModule_ProvideShakeAddonFactory(module);
  }

  public static ShakeBridgeFactory provideShakeAddon(UserModule instance) {
    // A null result makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShakeAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ShakeBridgeFactory get() {
    // Every call reaches the module method, because this class keeps no instance.
    return provideShakeAddon(module);
  }
}
