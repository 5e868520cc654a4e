/*
 * Holds one gateway call's outcome as it passes through interceptors: the HTTP status, protocol,
 * message and headers from the transport, plus a business result code, the parsed Response2, the
 * raw body, timing and the originating RequestData. Builder fixes the transport fields, and
 * setters then let later stages attach or replace the result, body, duration, url, content type
 * and request. Success is judged on two levels: isHttpSuccessful checks only the status line,
 * while isSuccessful also needs a result code of 0, so the -100 sentinel keeps an unparsed
 * response from counting as a success.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.Response2;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 主要用于拦截器中
 */
public class GatewayResponse {


    private String protocol;
    private int httpCode;
    // -100 表示尚未设置结果码，0 表示成功
    private int resultCode = -100;
    private String message;
    private String contentType;
    private Map<String, String> headers;
    private Response2<?> result;
    private ResponseBody2 body;
    private String url;
    private long duration;
    private RequestData request;

    public String getUrl() {
        return url;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Lookup ignores case and scans entries in map order, returning the first key that matches. A
     * null or empty name, or a missing or empty map, yields null. If two keys differ only in case,
     * which one wins depends on HashMap iteration order.
     */
    public String getHeader(String name) {
        if (this.headers != null && !this.headers.isEmpty()) {
            return StringUtils2.isEmpty(name) ? null : headers.entrySet().stream()
                    .filter(entry -> entry != null && name.equalsIgnoreCase(entry.getKey()))
                    .findFirst()
                    .map(Map.Entry::getValue)
                    .orElse(null);
        } else {
            return null;
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getMessage() {
        return message;
    }

    public String getProtocol() {
        return protocol;
    }

    public Response2<?> getResult() {
        return result;
    }

    public ResponseBody2 getBody() {
        return body;
    }

    public long getDuration() {
        return duration;
    }

    public RequestData getRequest() {
        return request;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * True only for a code that was actually set and is not the success value. For example, 5 or
     * -2 give true, while 0 and the unset -100 give false.
     */
    public boolean hasResultCode() {
        return resultCode != 0 && resultCode != -100;
    }

    /**
     * Example: httpCode 200 with resultCode still at -100 is not successful, 200 with 0 is, and
     * 500 with 0 is not.
     */
    public boolean isSuccessful() {
        return isHttpSuccessful() && resultCode == 0;
    }

    public boolean isHttpSuccessful() {
        return httpCode >= 200 && httpCode < 300;
    }

    public void setResult(Response2<?> result) {
        this.result = result;
    }

    public void setBody(ResponseBody2 body) {
        this.body = body;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRequest(RequestData requestData) {
        this.request = requestData;
    }

    /**
     * The header map is the builder's own instance rather than a copy, so headers added to the
     * same builder after build() also show up here.
     */
    private GatewayResponse(Builder builder) {
        this.protocol = builder.protocol;
        this.httpCode = builder.httpCode;
        this.message = builder.message;
        this.contentType = builder.contentType;
        this.url = builder.url;
        this.duration = builder.duration;
        this.headers = builder.headers;
        this.body = builder.body;
        this.result = builder.result;
        this.request = builder.request;
        this.resultCode = builder.resultCode;
    }

    public static class Builder {
        private String protocol;
        private int httpCode;
        /**
         * Uses the same -100 unset default as the outer class, so calling build() without
         * resultCode() leaves isSuccessful false.
         */
        private int resultCode = -100;
        private String message;
        private String contentType;
        private Map<String, String> headers;
        private Response2<?> result;
        private ResponseBody2 body;
        private String url;
        private long duration;
        private RequestData request;

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public Builder httpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder protocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder result(Response2<?> result) {
            this.result = result;
            return this;
        }

        public Builder body(ResponseBody2 body) {
            this.body = body;
            return this;
        }

        public Builder request(RequestData request) {
            this.request = request;
            return this;
        }

        /**
         * The map is created on the first call even when the pair is then dropped. Entries with an
         * empty key or value are ignored, and a repeated key overwrites the earlier value.
         */
        public Builder addHeader(String key, String value) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }

            if (!StringUtils2.isEmpty(key) && !StringUtils2.isEmpty(value)) {
                this.headers.put(key, value);
            }

            return this;
        }

        public GatewayResponse build() {
            return new GatewayResponse(this);
        }
    }
}
