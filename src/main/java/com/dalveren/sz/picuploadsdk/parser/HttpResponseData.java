/*
 * Holds the raw outcome of one HTTP call: status code, body text, header map and, for unsuccessful
 * calls, the request id. The parsers in this package fill it before they read the body as JSON.
 */
package com.dalveren.sz.picuploadsdk.parser;

import java.util.Map;

public class HttpResponseData {
    private String reqId;
    private String body;
    //HTTP返回码
    private int code;
    private Map<String, String> headers;

    public HttpResponseData() {

    }


    public String getReqId() {
        return reqId;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
