package com.dalveren.sz.common.ussupload.network;

import com.dalveren.sz.common.ussupload.callback.USSCompletedCallback;
import com.dalveren.sz.common.ussupload.callback.USSProgressCallback;

import okhttp3.OkHttpClient;

/** What a running request needs besides itself: the client, its callbacks and its cancellation. */
public class USSRequestContext<R extends USSRequest, T> {
    private final OkHttpClient client;
    private final R request;
    private final CancellationHandler cancellationHandler = new CancellationHandler();
    private final USSProgressCallback<R> progressCallback;
    private final USSCompletedCallback<R, T> completedCallback;

    public USSRequestContext(OkHttpClient client, R request, USSProgressCallback<R> progressCallback,
                             USSCompletedCallback<R, T> completedCallback) {
        this.client = client;
        this.request = request;
        this.progressCallback = progressCallback;
        this.completedCallback = completedCallback;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public R getRequest() {
        return request;
    }

    public CancellationHandler getCancellationHandler() {
        return cancellationHandler;
    }

    public USSProgressCallback<R> getProgressCallback() {
        return progressCallback;
    }

    public USSCompletedCallback<R, T> getCompletedCallback() {
        return completedCallback;
    }
}
