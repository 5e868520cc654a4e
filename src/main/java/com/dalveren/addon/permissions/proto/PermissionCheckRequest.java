package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The permissions to check, by the names the permission service knows (e.g. "storage").
 */
public class PermissionCheckRequest {
	@SerializedName("permissionList") private final List<String> permissionList;

	public PermissionCheckRequest(List<String> permissionList) {
		this.permissionList = permissionList;
	}

	public List<String> getPermissionList() {
		return permissionList;
	}

	/**
	 * False for both null and empty lists.
	 */
	public boolean hasPermissions() {
		return permissionList != null && !permissionList.isEmpty();
	}
}
