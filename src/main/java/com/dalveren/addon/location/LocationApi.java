/*
 * Location entry point. A request takes a permission service, an accuracy flag and a prompt flag,
 * and its result is delivered asynchronously to a LocationCallback.
 */
package com.dalveren.addon.location;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.location.proto.LocationCallback;
import com.dalveren.addon.permissions.PermissionService;

public interface LocationApi {
  void requestLocation(
          Activity activity, PermissionService permissionService, boolean isFine, boolean prompt, LocationCallback callback);

  /**
   * The owning Activity forwards its results here so that a flow started by requestLocation can
   * continue.
   */
  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
