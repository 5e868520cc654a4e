/*
 * Supplies the AuthenticationPackage binding to a Dagger graph: get hands each request to
 * UserModule.provideAuthenticationAddon through the static method below and rejects a null result.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.authentication.AuthenticationPackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAuthenticationAddonFactory implements Factory<AuthenticationPackage> {
  private final UserModule module;

  public UserModule_ProvideAuthenticationAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideAuthenticationAddonFactory create(UserModule module) {
    return new UserModule_ProvideAuthenticationAddonFactory(module);
  }

  /**
   * Both get and a component can use this path. Preconditions.checkNotNull throws a
   * NullPointerException with the given message if the module returns null.
   */
  public static AuthenticationPackage provideAuthenticationAddon(UserModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthenticationAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthenticationPackage get() {
    return provideAuthenticationAddon(module);
  }
}
