package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Opens an app path with its parameters (JSON); popSelf closes the web screen, transparentPopup opens it over the page.
 */
public class NavigateAppPathRequest extends JsonModel {

    @SerializedName("path")
    private String path;

    @SerializedName("params")
    private String params;

    @SerializedName("popSelf")
    private boolean popSelf;

    @SerializedName("transparentPopup")
    private boolean transparentPopup;

    public NavigateAppPathRequest() {
    }

    public NavigateAppPathRequest(String path, String params, boolean popSelf, boolean transparentPopup) {
        this.path = path;
        this.params = params;
        this.popSelf = popSelf;
        this.transparentPopup = transparentPopup;
    }

    public String getPath() {
        return path;
    }

    public String getParams() {
        return params;
    }

    public boolean isPopSelf() {
        return popSelf;
    }

    public boolean isTransparentPopup() {
        return transparentPopup;
    }
}
