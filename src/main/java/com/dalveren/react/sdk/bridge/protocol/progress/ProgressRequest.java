package com.dalveren.react.sdk.bridge.protocol.progress;

/**
 * The loading overlay's message.
 */
public class ProgressRequest {

    private String text;

    public String getText() {
        return text;
    }
}
