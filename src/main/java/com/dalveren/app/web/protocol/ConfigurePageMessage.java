/*
 * Holds page config and navbar settings as untyped JSON, left for the caller to interpret.
 */
package com.dalveren.app.web.protocol;

import com.google.gson.JsonElement;

public class ConfigurePageMessage {
    JsonElement config;
    JsonElement navbar;

    public JsonElement getConfig() {
        return config;
    }

    public JsonElement getNavbar() {
        return navbar;
    }
}
