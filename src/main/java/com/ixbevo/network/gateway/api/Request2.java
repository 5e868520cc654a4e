/*
 * Holds one HTTP request to the gateway as final fields copied from a RequestBuilder, whose build
 * checks the path, method, body and response type before creating the Request2. The builder starts
 * with POST, a retry count of 1 and null header and query maps, so a request carries those values
 * unless the builder's fields are changed.
 */
package com.ixbevo.network.gateway.api;

import com.ixbevo.network.gateway.util.GatewayUtils;
import com.ixbevo.network.gateway.util.HttpMethodUtil;

import java.util.Map;

/**
 * 网关请求模型，承载 HTTP 请求所需的参数。
 * <p>
 * 含方法（method）、请求头（headers）、路径（path）、URL 查询参数（queryParams）、
 * 请求体（body）、响应解析类型（responseType）和重试次数（retryCount）。
 * <p>
 * 由 {@link RequestBuilder} 通过链式调用构造。
 *
 * @param <R> 响应类型泛型
 */
public class Request2<R> {

    /**
     * All fields are final and set only by the private constructor, so a built Request2 cannot be
     * changed through this class; the maps are the builder's own references.
     */
    private final String method;
    private final Map<String, String> headers;
    private final String path;
    private final Map<String, String> queryParams;
    private final Object body;
    private final Class<R> responseType;
    private final int retryCount;

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getPath() {
        return path;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public Object getBody() {
        return body;
    }

    public Class<R> getResponseType() {
        return responseType;
    }

    /**
     * Only RequestBuilder.build calls this, so every instance has passed its checks.
     */
    private Request2(RequestBuilder<R> builder) {
        this.path = builder.path;
        this.method = builder.method;
        this.queryParams = builder.queryParams;
        this.headers = builder.headers;
        this.body = builder.body;
        this.retryCount = builder.retryCount;
        this.responseType = builder.responseType;
    }

    /**
     * 请求构建器
     */
    public static final class RequestBuilder<R> {

        /**
         * POST is the default, so a builder that only sets a path and a response type yields a
         * POST request with no body.
         */
        private String method = "POST";
        private Map<String, String> headers = null;
        private String path;
        private Map<String, String> queryParams = null;
        private Object body;
        private Class<R> responseType;
        private int retryCount = 1;

        public RequestBuilder() {
        }

        public Request2<R> build() {
            // Path must be non-null and begin with "/": "/user/info" passes, while "user/info"
            // throws IllegalArgumentException.
            GatewayUtils.requireNonNull(path, "the path can't be null");
            if (!path.startsWith("/")) {
                throw new IllegalArgumentException("the path must start with \"/\"");
            }

            GatewayUtils.requireNonNull(method, "the method can't be null");
            // A body is allowed only when HttpMethodUtil.isNotGetOrHead returns true for the
            // method; a request without a body passes whatever the method.
            if (body != null && !HttpMethodUtil.isNotGetOrHead(method)) {
                throw new IllegalArgumentException("method " + method + " must not have a request body.");
            }
            // Checked last, so a path or method error is reported before a missing response type.
            GatewayUtils.requireNonNull(responseType, "the response type can't be null");

            return new Request2<>(this);
        }

        /**
         * 设置请求方法
         */
        public RequestBuilder<R> setMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * 设置请求路径
         */
        public RequestBuilder<R> setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * 设置请求体
         */
        public RequestBuilder<R> setBody(Object body) {
            this.body = body;
            return this;
        }

        /**
         * 设置响应解析类型
         */
        public RequestBuilder<R> setResponseType(Class<R> responseType) {
            this.responseType = responseType;
            return this;
        }
    }
}
