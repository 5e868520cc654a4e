package com.dalveren.app.data.store;

import com.google.gson.annotations.SerializedName;

/** What the app build of a region offers (the server's region config). */
public class RegionConfig {
    @SerializedName("full_build")
    private boolean fullBuild = true;
    @SerializedName("hide_timeline")
    private boolean hideTimeline;

    public boolean hideTimeline() {
        return hideTimeline;
    }

    public boolean isFullBuild() {
        return fullBuild;
    }
}
