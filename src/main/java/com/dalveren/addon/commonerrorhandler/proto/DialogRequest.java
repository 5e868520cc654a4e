package com.dalveren.addon.commonerrorhandler.proto;

import com.google.gson.annotations.SerializedName;

/**
 * A page's request for an error dialog of the given type (see CommonErrorHandler.TYPE_*).
 */
public class DialogRequest {

    @SerializedName("dialogType")
    private int dialogType;

    public int getDialogType() {
        return dialogType;
    }
}
