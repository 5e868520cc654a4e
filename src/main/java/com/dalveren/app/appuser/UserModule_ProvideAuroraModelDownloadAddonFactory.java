/*
 * Supplies ModelDownloaderPackage as a Dagger Factory by calling provideAuroraModelDownloadAddon
 * on the UserModule given at creation. The static helper performs the same checked call without
 * building a factory.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideAuroraModelDownloadAddonFactory implements Factory<ModelDownloaderPackage> {
  private final UserModule module;

  public UserModule_ProvideAuroraModelDownloadAddonFactory(UserModule module) {
    this.module = module;
  }

  public static UserModule_ProvideAuroraModelDownloadAddonFactory create(UserModule module) {
    return new UserModule_ProvideAuroraModelDownloadAddonFactory(module);
  }

  public static ModelDownloaderPackage provideAuroraModelDownloadAddon(UserModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // the failure surfaces here.
    return Preconditions.checkNotNull(instance.provideAuroraModelDownloadAddon(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ModelDownloaderPackage get() {
    // Calls the module again on every get(); this factory caches nothing.
    return provideAuroraModelDownloadAddon(module);
  }
}
