/*
 * Supplies a FileDownloaderAddon by handing a PermissionsAddon, resolved from its provider, to
 * UserModule.provideFileDownloaderAddon. The downloader therefore needs a PermissionsAddon binding
 * in the same graph.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.permissions.PermissionsAddon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideFileDownloaderAddonFactory implements Factory<FileDownloaderAddon> {
  private final UserModule module;

  /**
   * Kept as a Provider so the PermissionsAddon is resolved when get() runs, not when the factory
   * is built.
   */
  private final Provider<PermissionsAddon> permissionsAddonProvider;

  public UserModule_ProvideFileDownloaderAddonFactory(UserModule module,
      Provider<PermissionsAddon> permissionsAddonProvider) {
    this.module = module;
    this.permissionsAddonProvider = permissionsAddonProvider;
  }

  public static UserModule_ProvideFileDownloaderAddonFactory create(UserModule module,
      Provider<PermissionsAddon> permissionsAddonProvider) {
    return new UserModule_ProvideFileDownloaderAddonFactory(module, permissionsAddonProvider);
  }

  public static FileDownloaderAddon provideFileDownloaderAddon(UserModule instance,
      PermissionsAddon permissionsAddon) {
    // A null from the module fails fast here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideFileDownloaderAddon(permissionsAddon), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FileDownloaderAddon get() {
    return provideFileDownloaderAddon(module, permissionsAddonProvider.get());
  }
}
