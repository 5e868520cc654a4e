/*
 * Abstracts platform permission checks and requests. Implementations are built per Context through
 * Factory; each web bridge builds its own instance. Answers come back through ResultCallback
 * rather than as return values, carrying per-permission grant flags, authorization status codes
 * and the popup tap action. A request needs an Activity. The platform's permission answer must be
 * routed back in through handleRequestPermissionsResult, as RequestAppPermissionBridge does.
 */
package com.dalveren.addon.permissions;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.proto.PermissionCheckRequest;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.List;

public interface PermissionService {
	interface Factory {
		PermissionService create(Context context);
	}
	
	interface ResultCallback {
		void onResult(List<Boolean> permissionGrants, List<Integer> authorizationStatuses, PopupTapAction action);
	}
	
	void initialize(Context context);
	
	void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
	                                    int[] grantResults);
	void checkPermissions(Context context, PermissionCheckRequest permissionCheckRequest, ResultCallback resultCallback);
	void requestPermissions(Activity activity, PermissionRequest2 permissionRequest, ResultCallback resultCallback);
}
