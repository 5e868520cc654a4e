package com.dalveren.sz.sspplayer.thumbnail.config;

/** Stand-in for the SSP player's thumbnail request (the native editor/player engine, not served). */
public class SThumbnailRequest {
    private final SThumbnailConfig config;

    public SThumbnailRequest(SThumbnailConfig config) {
        this.config = config;
    }

    public SThumbnailConfig getConfig() {
        return config;
    }
}
