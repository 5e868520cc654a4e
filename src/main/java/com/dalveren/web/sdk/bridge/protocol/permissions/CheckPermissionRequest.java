package com.dalveren.web.sdk.bridge.protocol.permissions;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The permissions whose state the caller wants to know.
 */
public class CheckPermissionRequest extends JsonModel {

    @SerializedName("permissionList")
    private List<String> permissionList;

    @SerializedName("popupText")
    private String popupText;

    public CheckPermissionRequest() {
    }

    public CheckPermissionRequest(List<String> permissionList, String popupText) {
        this.permissionList = permissionList;
        this.popupText = popupText;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public String getPopupText() {
        return popupText;
    }
}
