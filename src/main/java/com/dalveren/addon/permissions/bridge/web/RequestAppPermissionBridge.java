/*
 * Serves the web bridge call named requestAppPermission. It forwards valid requests to a
 * PermissionService and feeds the platform's permission answer back to that service. A result that
 * arrives while the view is hidden is parked, then sent on the next onShowView. Only the latest
 * parked result survives. Each onShowView also calls initialize on the service, so the service is
 * re-initialized every time the view returns.
 */
package com.dalveren.addon.permissions.bridge.web;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.addon.permissions.proto.legacy.LegacyPermissionResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;

import java.util.List;

public class RequestAppPermissionBridge extends BridgeModule<PermissionRequest2, LegacyPermissionResponse> implements PermissionService.ResultCallback {
	
	private final PermissionService permissionService;
	
	/**
	 * create new instance.
	 *
	 * @param context context for add-on
	 */
	public RequestAppPermissionBridge(Context context, PermissionService.Factory factory) {
		super(context, PermissionRequest2.class, LegacyPermissionResponse.class);
		permissionService = factory.create(context);
	}
	
	/**
	 * Starts false, so a result that comes before the first onShowView is parked rather than sent.
	 */
	private boolean visible = false;
	/**
	 * Set when a result is parked while hidden; a second result before the next show overwrites
	 * the first.
	 */
	private boolean hasPendingResult = false;
	private List<Boolean> pendingPermissionGrants = null;
	private List<Integer> pendingAuthorizationStatuses = null;
	private PopupTapAction pendingTapAction = PopupTapAction.NONE;
	
	@Override
	protected void onBridgeCalled(PermissionRequest2 permissionRequest) {
		if (!permissionRequest.hasPermissions()) {
			sendResponse(LegacyPermissionResponse.errorResponse("permissionList must not be null or empty"));
		} else {
			// Requesting needs an Activity; any other Context gets an error response with a null
			// message and the service is not called.
			if (getContext() instanceof Activity) {
				final Activity activity = (Activity) getContext();
				permissionService.requestPermissions(activity, permissionRequest, this);
				
			} else {
				sendResponse(LegacyPermissionResponse.errorResponse(null));
			}
		}
	}
	
	@Override
	public void onHideView() {
		super.onHideView();
		visible = false;
	}
	
	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
		// Runs after the base class handling, so the service receives the grant results for the
		// permission dialog it started and can then call onResult.
		permissionService.handleRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
	
	@Override
	public void onResult(List<Boolean> permissionGrants, List<Integer> authorizationStatuses, PopupTapAction action) {
		// Visibility is tracked only by onShowView and onHideView, so results are sent only while
		// the view is showing.
		if (visible) {
			sendResponse(LegacyPermissionResponse.successResponse(permissionGrants, authorizationStatuses, action));
		} else {
			hasPendingResult = true;
			pendingPermissionGrants = permissionGrants;
			pendingAuthorizationStatuses = authorizationStatuses;
			pendingTapAction = action;
		}
	}
	
	@Override
	public void onShowView() {
		super.onShowView();
		visible = true;
		// Runs on every show, before any parked result is sent.
		permissionService.initialize(getContext());
		// Sends the parked result once, then clears the flag so a later show does not repeat it.
		if (hasPendingResult) {
			sendResponse(LegacyPermissionResponse.successResponse(pendingPermissionGrants, pendingAuthorizationStatuses, pendingTapAction));
			hasPendingResult = false;
			pendingPermissionGrants = null;
			pendingTapAction = PopupTapAction.NONE;
		}
	}
	
	@Override
	public String getModuleName() {
		return "requestAppPermission";
	}
}
