/*
 * Describes one HTTP call. Builder gathers the URL, method, headers, form params or an explicit
 * body, content type, timeout, user agent and retry count, and build fixes most of them into an
 * HttpRequest. Only url and followRedirects can change after building. When no body is given,
 * build derives one from the params, choosing either the multipart or the plain form encoding.
 */
package com.dalveren.spspdt.request;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.connection.HttpConstants;
import com.dalveren.spspdt.net.io.output.FormPart;
import com.dalveren.spspdt.net.io.output.MultipartPart;
import com.dalveren.spspdt.net.io.output.Part;

public final class HttpRequest {
    private String url;
    private Headers2 headers;
    private final FormParams params;
    private final HttpConstants.HttpMethod2 method;
    private final String userAgent;
    private final String contentType;
    private final Part body;
    private final int timeout;
    /**
     * Not taken from the Builder; it starts false and changes only through setFollowRedirects.
     */
    private boolean followRedirects;
    private final int retryCount;

    private HttpRequest(Builder builder) {
        this.url = builder.url;
        // Calling headers(null) on the Builder leaves this field null, so callers of getHeaders
        // must handle null.
        if (builder.headers != null)
            this.headers = builder.headers.build();
        this.method = builder.method;
        this.params = builder.params;
        this.body = builder.body;
        this.contentType = builder.contentType;
        this.timeout = builder.timeout;
        this.userAgent = builder.userAgent;
        this.retryCount = builder.retryCount;
    }

    public HttpConstants.HttpMethod2 getMethod() {
        return method;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public FormParams getParams() {
        return params;
    }

    public String getContentType() {
        return contentType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public Headers2 getHeaders() {
        return headers;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public String getUrl() {
        return url;
    }

    public Part getBody() {
        return body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public static final class Builder {
        private String url;
        /**
         * Defaults are HttpMethod2.DEFAULT, timeout 13000, retryCount 0, an empty header builder
         * and a content type decoded through StringGuard.
         */
        private HttpConstants.HttpMethod2 method = HttpConstants.HttpMethod2.DEFAULT;
        private FormParams params;
        private String userAgent;
        private String contentType = StringGuard.decrypt("3A3B094277", "ooOoO00OO");
        private int timeout = 13000;
        private int retryCount;
        private Part body;
        private Headers2.HeadersBuilder headers = new Headers2.HeadersBuilder();

        public Builder url(String url) {
            // Each of these setters rejects null with a NullPointerException when called, not at
            // build time; headers is the exception and accepts null.
            if (url == null)
                throw new NullPointerException(StringGuard.decrypt("221A42034F532E01102120444F0D556F01452323", "OO0oo0Oo0"));
            this.url = url;
            return this;
        }

        public Builder contentType(String contentType) {
            if (contentType == null) {
                throw new NullPointerException(StringGuard.decrypt("0A5E2C5F0B0A6F2C2E0110215F1B4F2D2A6F0145235C", "o0O0ooOOO"));
            }
            this.contentType = contentType;
            return this;
        }

        public Builder headers(Headers2.HeadersBuilder builder) {
            this.headers = builder;
            return this;
        }

        public Builder method(HttpConstants.HttpMethod2 method) {
            if (method == null)
                throw new NullPointerException(StringGuard.decrypt("5D0A3B275F0B6F53515E4F2120444F2D55105E1A2323", "0oOO0oO00"));
            this.method = method;
            return this;
        }

        public HttpRequest build() {
            if (body == null && params != null)
                body = params.getFiles() == null ? new FormPart(this.params, contentType) : new MultipartPart(params, contentType);
            return new HttpRequest(this);
        }

        public Builder body(Part part) {
            if (part == null)
                throw new NullPointerException(StringGuard.decrypt("5300011B0A211B4F0C51014F01003B4F0D0A10011A0303", "0ooooOooo"));
            body = part;
            return this;
        }

        /**
         * Zero or negative values are replaced by 13000; for example, timeout(0) and timeout(-5)
         * both store 13000.
         */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            if (timeout <= 0)
                this.timeout = 13000;
            return this;
        }

        /**
         * Sets retryCount together with the user agent, so a request built without this call keeps
         * retryCount 0 and a null user agent.
         */
        public Builder userAgent(String userAgent, int retryCount) {
            if (userAgent == null)
                throw new NullPointerException(StringGuard.decrypt("07203C3B4F2C51011001203B6F0D2A1001450323", "oOOOoO0o0"));
            this.userAgent = userAgent;
            this.retryCount = retryCount;
            return this;
        }

        public Builder params(FormParams params) {
            if (params == null)
                throw new NullPointerException(StringGuard.decrypt("3F2E1D5122436F5351216F015F3B102D5510213A035C", "OOo0O0O00"));
            this.params = params;
            return this;
        }

    }

}
