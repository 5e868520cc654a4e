package com.dalveren.web.sdk.bridge.protocol.permissions;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The permissions to ask for, with the text of the popup shown first.
 */
public class RequestPermissionRequest extends JsonModel {

    @SerializedName("permissionList")
    private List<String> permissionList;

    @SerializedName("popupText")
    private String popupText;

    public RequestPermissionRequest() {
    }

    public RequestPermissionRequest(List<String> permissionList, String popupText) {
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
