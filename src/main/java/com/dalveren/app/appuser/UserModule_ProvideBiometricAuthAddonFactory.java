/*
 * Builds a BiometricAuthPackage for a Dagger graph. get pulls a BiometricAuthStore from the
 * injected provider, passes it to UserModule.provideBiometricAuthAddon, and fails instead of
 * returning if the module yields null.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideBiometricAuthAddonFactory implements Factory<BiometricAuthPackage> {
  private final UserModule module;

  /**
   * The provider is read on every get call, not at construction, so whether the store is shared
   * across calls depends on how this provider is scoped.
   */
  private final Provider<BiometricAuthStore> biometricAuthStoreProvider;

  public UserModule_ProvideBiometricAuthAddonFactory(UserModule module,
      Provider<BiometricAuthStore> biometricAuthStoreProvider) {
    this.module = module;
    this.biometricAuthStoreProvider = biometricAuthStoreProvider;
  }

  public static UserModule_ProvideBiometricAuthAddonFactory create(UserModule module,
      Provider<BiometricAuthStore> biometricAuthStoreProvider) {
    return new UserModule_ProvideBiometricAuthAddonFactory(module, biometricAuthStoreProvider);
  }

  public static BiometricAuthPackage provideBiometricAuthAddon(UserModule instance,
      BiometricAuthStore biometricAuthStore) {
    // If the module returns a null package, checkNotNull throws a NullPointerException carrying
    // this message, so get never hands out null.
    return Preconditions.checkNotNull(instance.provideBiometricAuthAddon(biometricAuthStore), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BiometricAuthPackage get() {
    return provideBiometricAuthAddon(module, biometricAuthStoreProvider.get());
  }
}
