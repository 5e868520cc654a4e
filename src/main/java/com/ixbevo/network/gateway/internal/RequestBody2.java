/*
 * Carries an outgoing body's bytes, content type and a streaming flag. Null bytes become an empty
 * array, and the two-argument constructor sets streaming to false.
 */
package com.ixbevo.network.gateway.internal;

public class RequestBody2 {
    private byte[] bytes;
    private String contentType;
    private boolean streaming;

    public RequestBody2(byte[] bytes, String contentType) {
        this(bytes, contentType, false);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isStreaming() {
        return streaming;
    }

    public RequestBody2(byte[] bytes, String contentType, boolean streaming) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.contentType = contentType;
        this.streaming = streaming;
    }
}
