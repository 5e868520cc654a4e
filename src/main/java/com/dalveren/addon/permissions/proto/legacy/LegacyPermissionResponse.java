/*
 * Builds the response the permission web bridges send, in success and error forms. Each result
 * appears twice: as flat top-level fields and again inside a nested data object. The tap action is
 * stored as its enum ordinal. Instances are made only through the two static factories, which fix
 * status and error to opposite values.
 */
package com.dalveren.addon.permissions.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.permissions.proto.PermissionResponseData;
import com.dalveren.addon.permissions.proto.PopupTapAction;

import java.util.Collections;
import java.util.List;

public class LegacyPermissionResponse {
	@SerializedName("status") private final int status;
	@SerializedName("error") private final int error;
	@SerializedName("resultList") private final List<Boolean> resultList;
	@SerializedName("errorMessage") private final String errorMessage;
	@SerializedName("authorizationStatuses") private final List<Integer> authorizationStatuses;
	/**
	 * Holds the enum ordinal, so reordering PopupTapAction constants changes the number the client
	 * receives.
	 */
	@SerializedName("popupTapAction") private final int popupTapAction;
	/**
	 * Nests the same grants, statuses and tap action as the flat fields, so clients reading either
	 * form see equal data.
	 */
	@SerializedName("data") private final PermissionResponseData data;
	
	private LegacyPermissionResponse(int status,
	                                 int error,
	                                 List<Boolean> resultList,
	                                 String errorMessage,
	                                 List<Integer> authorizationStatuses,
	                                 int popupTapAction) {
		this.status = status;
		this.error = error;
		this.resultList = resultList;
		this.popupTapAction = popupTapAction;
		// Built from the constructor arguments, not the fields, so it holds the same values as the
		// flat copies.
		this.data = new PermissionResponseData(resultList, authorizationStatuses, popupTapAction);
		this.errorMessage = errorMessage;
		this.authorizationStatuses = authorizationStatuses;
	}
	
	/**
	 * Gives status 0, error 1, empty lists and the NONE tap action; the message may be null, as in
	 * the request bridge's non-Activity case.
	 */
	public static LegacyPermissionResponse errorResponse(String errorMessage) {
		return new LegacyPermissionResponse(
				0,
				1,
				Collections.emptyList(),
				errorMessage,
				Collections.emptyList(),
				PopupTapAction.NONE.ordinal());
	}
	
	/**
	 * Gives status 1, error 0 and no message, and passes the lists through as given; tapAction
	 * must be non-null because its ordinal is read.
	 */
	public static LegacyPermissionResponse successResponse(List<Boolean> permissionGrants, List<Integer> authorizationStatuses, PopupTapAction tapAction) {
		return new LegacyPermissionResponse(
				1,
				0,
				permissionGrants,
				null,
				authorizationStatuses,
				tapAction.ordinal());
	}
}
