/*
 * Holds one upload's URL, content type, body bytes and headers. It also holds bytesSent, which
 * ProgressRequestBody updates as it writes, so the running total can be read from the request.
 */
package com.dalveren.sz.picuploadsdk.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class UploadRequest {
    private String url;
    private String contentType;

    private long bytesSent;
    private byte[] body;
    /**
     * Starts as an empty map rather than null, so callers can add headers through getHeaders
     * without first setting a map.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    /**
     * Keeps parts in insertion order; formBody starts null.
     */
    private Map<String, Object> Parts = new LinkedHashMap<String,Object>();
    private FormBody formBody = null;

    public UploadRequest() {

    }

    public FormBody getFormBody() {
        return formBody;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public long getBytesSent() {
        return bytesSent;
    }

    public byte[] getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBytesSent(long bytesSent) {
        this.bytesSent = bytesSent;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
