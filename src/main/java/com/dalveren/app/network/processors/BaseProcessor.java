package com.dalveren.app.network.processors;

import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.request.NetworkRequest;

import java.io.IOException;

/**
 * Handles the responses of one TCP command (getCommandId). A request registers itself in the
 * transient cache under its id until its processor completes it; a processor reads the request
 * back while it handles the answer.
 */
public abstract class BaseProcessor {

    public abstract int getCommandId();

    /** Handles the first len bytes of a response body. */
    public abstract void onResponse(byte[] data, int len) throws IOException;

    /** The request with this id failed or timed out: it is dropped. */
    public void onRequestFailed(String requestId) {
        if (requestId != null) {
            TransientCache.getInstance().removeRequest(requestId);
        }
    }

    protected NetworkRequest getRequest(String requestId) {
        return requestId == null ? null : TransientCache.getInstance().getRequest(requestId);
    }

    /** The id of the request the response being handled answers, as recorded by completeRequest. */
    private String answeredRequestId;

    /**
     * Records the request the response being handled answers. The request stays readable (its
     * processor reads it back while handling the answer) and is forgotten once onResponse returns.
     */
    protected void completeRequest(String requestId) {
        answeredRequestId = requestId;
    }

    /** Called after onResponse: forgets the request the response answered. */
    public void finishResponse() {
        String requestId = answeredRequestId;
        answeredRequestId = null;
        if (requestId != null) {
            TransientCache.getInstance().removeRequest(requestId);
        }
    }
}
