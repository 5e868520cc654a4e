/*
 * Serves the web bridge call named checkAppPermission. A request with a null or empty permission
 * list gets an error response at once. Any other request goes to a PermissionService, with the
 * bridge itself as the callback. Each onResult from the service therefore becomes one success
 * response carrying the grants, statuses and tap action unchanged. Unlike the request bridge, it
 * sends a result straight away even when the view is hidden.
 */
package com.dalveren.addon.permissions.bridge.web;

import android.content.Context;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionCheckRequest;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.addon.permissions.proto.legacy.LegacyPermissionResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.List;

public class CheckAppPermissionBridge extends BridgeModule<PermissionCheckRequest, LegacyPermissionResponse> implements PermissionService.ResultCallback {
	
	/**
	 * Built once in the constructor from the factory, using the same context handed to the base
	 * module, and kept for the bridge's lifetime.
	 */
	private final PermissionService permissionService;
	
	/**
	 * create new instance.
	 *
	 * @param context context for add-on
	 */
	public CheckAppPermissionBridge(Context context, PermissionService.Factory factory) {
		super(context, PermissionCheckRequest.class, LegacyPermissionResponse.class);
		permissionService = factory.create(context);
	}
	
	@Override
	protected void onBridgeCalled(PermissionCheckRequest permissionCheckRequest) {
		// hasPermissions is false for a null or empty list, so the service is never called with
		// nothing to check.
		if (!permissionCheckRequest.hasPermissions()) {
			sendResponse(LegacyPermissionResponse.errorResponse("permissionList must not be null or empty"));
		} else {
			// Checking needs no Activity, so getContext() is passed as is, whatever kind of
			// Context it is.
			permissionService.checkPermissions(getContext(), permissionCheckRequest, this);
		}
	}
	
	@Override
	public void onResult(List<Boolean> permissionGrants, List<Integer> authorizationStatuses, PopupTapAction action) {
		sendResponse(LegacyPermissionResponse.successResponse(permissionGrants, authorizationStatuses, action));
	}
	
	@Override
	public String getModuleName() {
		return "checkAppPermission";
	}
}
