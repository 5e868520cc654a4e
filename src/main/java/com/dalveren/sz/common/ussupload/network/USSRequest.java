package com.dalveren.sz.common.ussupload.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

/** One HTTP request to the upload service: method, url, headers and a byte body or a form. */
public class USSRequest {
    private String method = "POST";
    private String url;
    private Map<String, String> headers = new HashMap<>();
    private byte[] uploadData;
    private FormBody formBody;
    private long readStreamLength;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public void setUploadData(byte[] uploadData) {
        this.uploadData = uploadData;
    }

    public FormBody getFormBody() {
        return formBody;
    }

    /** The bytes of the body sent so far in the current attempt. */
    public long getReadStreamLength() {
        return readStreamLength;
    }

    public void setReadStreamLength(long readStreamLength) {
        this.readStreamLength = readStreamLength;
    }
}
