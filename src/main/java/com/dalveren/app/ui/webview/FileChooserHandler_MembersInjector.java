/*
 * Dagger members injector that fills FileChooserHandler's package-visible permissionsAddon field
 * from a Provider, which lets openFileChooser ask for storage permission before opening the file
 * picker.
 */
package com.dalveren.app.ui.webview;

import javax.inject.Provider;

import com.dalveren.addon.permissions.PermissionService;

import dagger.MembersInjector;

public final class FileChooserHandler_MembersInjector implements MembersInjector<FileChooserHandler> {
  private final Provider<PermissionService> permissionsAddonProvider;

  public FileChooserHandler_MembersInjector(Provider<PermissionService> permissionsAddonProvider) {
    this.permissionsAddonProvider = permissionsAddonProvider;
  }

  public static MembersInjector<FileChooserHandler> create(Provider<PermissionService> permissionsAddonProvider) {
    return new FileChooserHandler_MembersInjector(permissionsAddonProvider);
  }

  @Override
  public void injectMembers(FileChooserHandler instance) {
    // Calls get() on every injection, so the provider's own scoping decides whether handlers share
    // one service instance.
    injectPermissionsAddon(instance, permissionsAddonProvider.get());
  }


    public static void injectPermissionsAddon(FileChooserHandler instance, PermissionService permissionService) {
        instance.permissionsAddon = permissionService;
    }
}
