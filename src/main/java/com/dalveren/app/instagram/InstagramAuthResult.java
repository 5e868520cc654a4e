/*
 * Carries a token set at construction; retry count and status code read back as 0, since nothing
 * shown assigns them.
 */
package com.dalveren.app.instagram;

public class InstagramAuthResult {
    private String token;
    private int retryCount;
    private int statusCode;

    public InstagramAuthResult(String token) {
        this.token = token;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorMessage(String errorMessage) {
    }
}
