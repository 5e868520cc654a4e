package com.dalveren.bke.lib.data.user.net.resp;

import com.google.gson.JsonObject;

/** One long-polling item: the scene it is for, its version (a number as text) and its payload. */
public class PollingContent {
    public String scenes;
    public String version;
    public JsonObject data;
}
