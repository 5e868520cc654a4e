/*
 * Supplies an InAppUpdateAddon from UserModule.provideInAppUpdateAddon, which takes no
 * dependencies, and keeps only the module passed at construction.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.inappupdate.InAppUpdateAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideInAppUpdateAddonFactory implements Factory<InAppUpdateAddon> {
  private final UserModule module;

  public UserModule_ProvideInAppUpdateAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideInAppUpdateAddonFactory create(UserModule module) {
    return new UserModule_ProvideInAppUpdateAddonFactory(module);
  }

  public static InAppUpdateAddon provideInAppUpdateAddon(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideInAppUpdateAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InAppUpdateAddon get() {
    // Each get() invokes the module method again; whether one addon instance is reused is decided
    // by the module or by component scoping.
    return provideInAppUpdateAddon(module);
  }
}
