/*
 * Opens a screen where an app's permissions can be changed, started for a result through the
 * PermissionHost. A launcher is picked once in the static initializer: a vendor-specific subclass
 * when VendorCheck reports a match, otherwise the default one that opens the standard application
 * details settings. Each launcher returns true when an activity was started and false only when no
 * matching activity was found.
 */
package com.dalveren.feeds.common.permission.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalveren.feeds.common.permission.PermissionHost;
import com.dalveren.feeds.common.vendor.VendorCheck;

public class PermissionSettingsHelper {

  private static DefaultSettingsLauncher launcher;

  static {
    if (VendorCheck.isXiaomiExact()) {
      launcher = new MiuiSettingsLauncher();
    } else {
      launcher = new DefaultSettingsLauncher();
    }
  }

  public static boolean launchSettings(PermissionHost host, String pkgName, int requestCode) {
    return launcher.launch(host, pkgName, requestCode);
  }

  private static class DefaultSettingsLauncher {

    public boolean launch(PermissionHost host, String pkgName, int requestCode) {
      try {
        // The package URI, with a null fragment, points the details screen at pkgName.
        Intent launch = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", pkgName, null));
        host.startActivityForResult(launch, requestCode);
        return true;
      } catch (ActivityNotFoundException e) {
        return false;
      }
    }
  }

  private static class MiuiSettingsLauncher extends DefaultSettingsLauncher {

    @Override
    public boolean launch(PermissionHost host, String pkgName, int requestCode) {
      // Tries two vendor permission-editor activities in turn, then falls back to the default
      // details screen, so it returns false only when all three are missing.
      Intent i = new Intent("miui.intent.action.APP_PERM_EDITOR");
      i.putExtra("extra_pkgname", pkgName);
      i.setClassName("com.miui.securitycenter",
          "com.miui.permcenter.permissions.PermissionsEditorActivity");
      try {
        host.startActivityForResult(i, requestCode);
        return true;
      } catch (ActivityNotFoundException e) {
        i.setClassName("com.miui.securitycenter",
            "com.miui.permcenter.permissions.AppPermissionsEditorActivity");

        try {
          host.startActivityForResult(i, requestCode);
          return true;
        } catch (ActivityNotFoundException e1) {
          return super.launch(host, pkgName, requestCode);
        }
      }
    }
  }
}
