package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One flag for each asked permission, in the order asked: granted or not.
 */
public class ReactPermissionResponse extends JsonModel {

    @SerializedName("permissions")
    private List<Boolean> permissions;

    public ReactPermissionResponse() {
    }

    public ReactPermissionResponse(List<Boolean> permissions) {
        this.permissions = permissions;
    }

    public List<Boolean> getPermissions() {
        return permissions;
    }
}
