package com.dalveren.shopeetracker.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * A v3 tracking event as UserActionV3 stores it: the "v3" type marker, its source and the info
 * block (operation, page, target, data) that V3Formatter reads.
 */
public class TrackingEventV3 {
    @SerializedName("type")
    public final String type = "v3";
    @SerializedName("source")
    public String source;
    @SerializedName("info")
    public JsonObject info;

    public TrackingEventV3(String source, JsonObject info) {
        this.source = source;
        this.info = info;
    }
}
