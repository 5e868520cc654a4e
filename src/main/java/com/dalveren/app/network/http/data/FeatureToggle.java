package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * One feature toggle: its (hashed) name and whether it is on.
 */
public class FeatureToggle {
    @SerializedName("toggle")
    public boolean toggle;

    @SerializedName("name")
    public String name;
}
