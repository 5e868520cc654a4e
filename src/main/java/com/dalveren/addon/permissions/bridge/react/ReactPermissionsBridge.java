/*
 * Lets React code request permissions without passing an Activity or Context; results arrive
 * through the shared PermissionService.ResultCallback.
 */
package com.dalveren.addon.permissions.bridge.react;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionRequest2;

public interface ReactPermissionsBridge {
	void requestPermissions(PermissionRequest2 permissionRequest, PermissionService.ResultCallback resultCallback);
}
