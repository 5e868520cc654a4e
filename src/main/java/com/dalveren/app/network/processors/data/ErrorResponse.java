package com.dalveren.app.network.processors.data;

/** A failed request's error as the chat product actions show it: the server's code and message. */
public class ErrorResponse {
    public final int code;
    public final String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
