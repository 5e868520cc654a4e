/*
 * Describes a request as it travels through the interceptor chain: the originating Request2 plus a
 * URL, headers, body and timeout that interceptors may change. Builder accepts only a request and
 * a URL, and build() rejects a null URL. Method, path and query parameters are read from the
 * wrapped Request2 on each call and come back null when no Request2 was given.
 */
package com.ixbevo.network.gateway.internal;

import com.ixbevo.network.gateway.api.Request2;
import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class RequestData {

    private Request2<?> request;
    private String url;
    private Map<String, String> headers;
    private RequestBody2 body;
    private long timeout;

    private RequestData(Builder builder) {
        this.request = builder.request;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        this.timeout = builder.timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Request2<?> getRequest() {
        return this.request;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public RequestBody2 getBody() {
        return this.body;
    }

    public void setBody(RequestBody2 body) {
        this.body = body;
    }

    public String getRequestMethod() {
        return this.request == null ? null : this.request.getMethod();
    }

    public String getRequestUrl() {
        return this.request == null ? null : this.request.getPath();
    }

    public Map<String, String> getRequestHeaders() {
        return this.request == null ? null : this.request.getQueryParams();
    }

    /**
     * Creates the map lazily. Pairs with an empty key or value are dropped, and a repeated key
     * replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        if (!StringUtils2.isEmpty(key) && !StringUtils2.isEmpty(value)) {
            this.headers.put(key, value);
        }

    }

    /**
     * A null or empty map is a no-op. Each non-null entry goes through addHeader, so its empty-key
     * and empty-value filtering applies here too.
     */
    public void addHeaders(Map<String, String> headers) {
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry != null) {
                    this.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {

        private Request2<?> request;
        private String url;
        private Map<String, String> headers;
        private RequestBody2 body;
        private long timeout;

        /**
         * Throws via requireNonNull when url() was never called or was given null; the request
         * itself may be left null.
         */
        public RequestData build() {
            GatewayUtils.requireNonNull(url, "url can't be null");
            return new RequestData(this);
        }

        public Builder request(Request2<?> request) {
            this.request = request;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
