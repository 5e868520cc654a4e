/*
 * Wraps an immutable reference to a JSON object of features, which is returned as the same
 * instance.
 */
package com.dalveren.app.react.protocol;

import com.google.gson.JsonObject;

public final class RNBundleInfo {

    private final JsonObject features;

    public RNBundleInfo(JsonObject features) {
        this.features = features;
    }

    public final JsonObject getFeatures() {
        return this.features;
    }

}
