package com.dalveren.web.sdk.bridge.protocol.navigation;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.dalveren.navigator.JsonModel;

/**
 * Opens a new web screen at url. The navbar, tabs, right tab button and back-button popup
 * settings and the page config are JSON, passed on as strings; popSelf closes the current screen.
 */
public class NavigateRequest extends JsonModel {

    @SerializedName("url")
    private String url;

    @SerializedName("config")
    private JsonElement config;

    @SerializedName("navbar")
    private JsonElement navbar;

    @SerializedName("tabs")
    private JsonElement tabs;

    @SerializedName("tabRightButton")
    private JsonElement tabRightButton;

    @SerializedName("popUpForBackButton")
    private JsonElement popUpForBackButton;

    @SerializedName("popSelf")
    private boolean popSelf;

    public String getUrl() {
        return url;
    }

    public JsonElement getConfig() {
        return config;
    }

    public String getNavbarStr() {
        return asString(navbar);
    }

    public String getTabsStr() {
        return asString(tabs);
    }

    public String getTabRightButtonStr() {
        return asString(tabRightButton);
    }

    public String getPopUpForBackButtonStr() {
        return asString(popUpForBackButton);
    }

    public boolean popSelf() {
        return popSelf;
    }

    private static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
