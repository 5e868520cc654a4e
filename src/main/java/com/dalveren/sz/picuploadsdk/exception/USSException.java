/*
 * Upload failure that carries a numeric type, an HTTP-style status code and a request id, along
 * with the message and an optional cause. RetryPolicy decides whether to retry from the type, the
 * status code and the class of the cause.
 */
package com.dalveren.sz.picuploadsdk.exception;

public class USSException extends Exception {
    private int type;

    private int statusCode;

    private String requestId;

    public USSException(int type, int statusCode, String requestId, String description, Throwable cause) {
        super(description, cause);
        this.type = type;
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    /**
     * With no cause, RetryPolicy skips its cause checks; unless the type or the status code rules
     * it out, it retries.
     */
    public USSException(int type, int statusCode, String requestId, String description) {
        super(description);
        this.type = type;
        this.statusCode = statusCode;
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getType() {
        return this.type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
