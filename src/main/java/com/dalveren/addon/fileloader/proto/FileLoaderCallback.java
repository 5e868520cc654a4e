package com.dalveren.addon.fileloader.proto;

import com.google.gson.JsonObject;

public interface FileLoaderCallback {
    /**
     * Receives the result as a Gson JsonObject.
     */
    void onResult(JsonObject obj);
}
