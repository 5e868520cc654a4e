/*
 * Tabs and tab settings as raw JSON, plus typed search settings.
 */
package com.dalveren.app.web.protocol;

import com.google.gson.JsonElement;

public class ConfigureParentTabsMessage {
    public JsonElement tabs;
    public JsonElement tabsConfig;
    public SearchConfig searchConfig;
}
