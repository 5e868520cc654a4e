package com.dalveren.addon.commonerrorhandler.proto;

import com.google.gson.annotations.SerializedName;

/**
 * A page's report that its JavaScript crashed, with the error message to show.
 */
public class JsCrashRequest {

    @SerializedName("message")
    public String message;
}
