/*
 * Parses a navigation request holding an apprl string and optional JSON params.
 */
package com.dalveren.app.web.protocol;

import com.google.gson.JsonObject;

public class NavigateAppRL {
    private String apprl;
    private JsonObject params;

    public String getAppRL() {
        return apprl;
    }

    /**
     * Returns "{}" when params is absent, so callers always get valid JSON text.
     */
    public String getParamAsString() {
        if (params == null) {
            return "{}";
        } else {
            return params.toString();
        }
    }

    public JsonObject getParams(){
        return params;
    }
}
