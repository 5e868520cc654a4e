/*
 * Holds a response body as bytes with its content type and charset. Null bytes become an empty
 * array, and a null charset defaults to UTF-8.
 */
package com.ixbevo.network.gateway.internal;

import java.nio.charset.Charset;

public class ResponseBody2 {
    private String contentType;
    private byte[] bytes;
    private String text;
    private Charset charset;

    public ResponseBody2(byte[] bytes, String contentType, Charset charset) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.contentType = contentType;
        this.charset = charset == null ? Charset.forName("utf-8") : charset;
    }

    public Charset getCharset() {
        return this.charset;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getContentType() {
        return contentType;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Text set through setText takes priority; otherwise the bytes are decoded with the charset on
     * every call. The constructor never leaves either of them null, so that path always returns a
     * string.
     */
    public String getText() {
        if (this.text != null) {
            return this.text;
        }

        return this.bytes != null && this.charset != null ? new String(this.bytes, this.charset) : null;
    }
}
