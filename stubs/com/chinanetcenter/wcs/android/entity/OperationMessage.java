package com.chinanetcenter.wcs.android.entity;

/**
 * Stand-in for the WCS upload SDK (not served): why an upload failed.
 */
public class OperationMessage {
    private final int status;
    private final String message;

    public OperationMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "[" + status + "] " + message;
    }
}
