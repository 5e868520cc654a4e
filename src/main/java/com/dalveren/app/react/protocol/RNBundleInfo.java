package com.dalveren.app.react.protocol;

import com.google.gson.m;

public final class RNBundleInfo {

    /**
     * Keeps the reference passed in; getFeatures returns that same object.
     */
    private final m features;

    public RNBundleInfo(m features) {
        this.features = features;
    }

    public final m getFeatures() {
        return this.features;
    }

}
