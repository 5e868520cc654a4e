package com.dalveren.app.tracking.trackingerror.data;

/**
 * The kind of a reported error: an error code from the server (API), a third-party SDK, an HTTP
 * status, or a check made on the device (LOCAL).
 */
public enum ErrorType {
    API(1),
    SDK(2),
    HTTP(3),
    LOCAL(4),
    ;

    private final int value;

    ErrorType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
