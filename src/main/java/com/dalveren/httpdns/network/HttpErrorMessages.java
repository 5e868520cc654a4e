/*
 * Maps HTTP status codes from the DNS service to fixed error texts through the single INSTANCE.
 */
package com.dalveren.httpdns.network;

public final class HttpErrorMessages {
    public static final HttpErrorMessages INSTANCE = new HttpErrorMessages();

    private HttpErrorMessages() {
    }

    public final String getErrorMessage(int code) {
        String message;
        switch (code) {
            case 500:
                message = "Server internal error.";
                break;
            case 403:
                message = "Timestamp format is invalid.| App_name is invalid";
                break;
            case 400:
                message = "signature error | Use signature error | Client time out of sync with server";
                break;
            // Any code other than 500, 403 or 400, such as 200 or 404, yields the generic text.
            default:
                message = "unknown error";
                break;
        }
        return message;
    }
}
