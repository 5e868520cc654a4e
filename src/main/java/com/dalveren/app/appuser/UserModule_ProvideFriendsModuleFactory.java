/*
 * Supplies a FriendsModule from UserModule.provideFriendsModule, which takes no arguments, and
 * throws a NullPointerException if that method returns null.
 */
package com.dalveren.app.appuser;

import com.dalveren.friends.FriendsModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideFriendsModuleFactory implements Factory<FriendsModule> {
  private final UserModule module;

  public UserModule_ProvideFriendsModuleFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideFriendsModuleFactory create(UserModule module) {
    return new UserModule_ProvideFriendsModuleFactory(module);
  }

  public static FriendsModule provideFriendsModule(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideFriendsModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FriendsModule get() {
    // Calls the module anew on each get(); this factory caches no instance.
    return provideFriendsModule(module);
  }
}
