/*
 * Carries a web permission request: the permissions wanted, optional popup text and optional
 * background-location disclosure text. Gson maps the JSON keys named in the annotations to these
 * fields. Both bridges call hasPermissions first and reject the request when it is false.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PermissionRequest2 {
	@SerializedName("popupText") private final String popupText;
	@SerializedName("permissionList") private final List<String> permissionList;
	
	@SerializedName("backgroundLocationDisclosureText") private final String backgroundLocationDisclosureText;
	
	/**
	 * Only this constructor sets the disclosure text; the other two leave it null.
	 */
	public PermissionRequest2(String popupText, String backgroundLocationDisclosureText, List<String> permissionList) {
		this.popupText = popupText;
		this.permissionList = permissionList;
		this.backgroundLocationDisclosureText = backgroundLocationDisclosureText;
	}
	
	public String getBackgroundLocationDisclosureText() {
		return backgroundLocationDisclosureText;
	}
	
	public List<String> getPermissionList() {
		return permissionList;
	}
	
	public String getPopupText() {
		return popupText;
	}
	
	/**
	 * False for both null and empty lists; for example, an empty list gives false, and the bridges
	 * answer with an error instead.
	 */
	public boolean hasPermissions() {
		return permissionList != null && !permissionList.isEmpty();
	}
	
	/**
	 * Disclosure text stays null, so callers get null from getBackgroundLocationDisclosureText.
	 */
	public PermissionRequest2(List<String> permissionList, String popupText) {
		this.permissionList = permissionList;
		this.popupText = popupText;
		this.backgroundLocationDisclosureText = null;
	}
	
	/**
	 * Popup and disclosure text both stay null.
	 */
	public PermissionRequest2(List<String> permissionList) {
		this.permissionList = permissionList;
		this.popupText = null;
		this.backgroundLocationDisclosureText = null;
	}
}
