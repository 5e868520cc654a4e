/*
 * Wraps a request so that each request interceptor can return a holder carrying another request.
 */
package com.ixtefen.oktcp.internal;

import com.ixtefen.oktcp.Request2;

public class RequestHolder {
    private final Request2 request;
    public RequestHolder(Request2 request) {
        this.request = request;
    }

    public final Request2 getRequest() {
        return request;
    }
}
