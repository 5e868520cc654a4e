package com.dalveren.react.sdk.bridge.protocol;

import com.dalveren.navigator.JsonModel;
import com.google.gson.annotations.SerializedName;

/**
 * Which bottom tab's icon to switch, and the icon state (position) to show on it.
 */
public class SwitchTabIconRequest extends JsonModel {

    @SerializedName("tab")
    private String tab;

    @SerializedName("iconState")
    private int iconState;

    public String getTab() {
        return tab;
    }

    public int getIconState() {
        return iconState;
    }
}
