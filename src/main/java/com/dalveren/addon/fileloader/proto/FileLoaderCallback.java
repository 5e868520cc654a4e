package com.dalveren.addon.fileloader.proto;

import com.google.gson.m;

public interface FileLoaderCallback {
    /**
     * Receives the result as an m instance from the Gson package.
     */
    void onResult(m obj);
}
