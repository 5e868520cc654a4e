package com.dalveren.addon.commonerrorhandler.proto;

import com.google.gson.annotations.SerializedName;

/**
 * A page's request for an error toast of the given type (see CommonErrorHandler.TYPE_*).
 */
public class ToastRequest {

    @SerializedName("toastType")
    private int toastType;

    public int getToastType() {
        return toastType;
    }
}
