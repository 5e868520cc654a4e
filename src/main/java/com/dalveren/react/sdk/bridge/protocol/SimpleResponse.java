package com.dalveren.react.sdk.bridge.protocol;

/**
 * An answer that is only a status: 0 done, anything else not done.
 */
public class SimpleResponse {

    private final int status;

    private SimpleResponse(int status) {
        this.status = status;
    }

    public static SimpleResponse with(int status) {
        return new SimpleResponse(status);
    }
}
