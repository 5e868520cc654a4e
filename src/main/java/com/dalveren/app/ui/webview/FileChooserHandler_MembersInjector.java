package com.dalveren.app.ui.webview;

import com.dalveren.addon.permissions.PermissionService;

import dagger.b;

public final class FileChooserHandler_MembersInjector implements b<FileChooserHandler> {

    /**
     * Assigns the package-private field directly, which is possible from this package.
     */
    public static void injectPermissionsAddon(FileChooserHandler instance, PermissionService permissionService) {
        instance.permissionsAddon = permissionService;
    }
}
