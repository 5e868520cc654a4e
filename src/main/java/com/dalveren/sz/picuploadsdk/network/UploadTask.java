/*
 * Bundles what one upload needs: the OkHttp client, a caller-chosen target of type T that
 * getTarget returns unchanged, a RequestCanceller to stop the upload, and the progress and
 * response callbacks. The constructor sets the client and the target. The canceller and callbacks
 * are set afterwards and stay null until then.
 */
package com.dalveren.sz.picuploadsdk.network;

import okhttp3.OkHttpClient;

import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;

public class UploadTask<T> {

    // 单例共享
    private OkHttpClient client;
    private RequestCanceller canceller;
    private ProgressCallback progressCallback;
    private ResponseCallback2 uploadCallback;

    // 攜帶的target
    private T target;

    public UploadTask(OkHttpClient client, T target) {
        this.client = client;
        this.target = target;
    }

    public RequestCanceller getCanceller() {
        return canceller;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public ResponseCallback2 getUploadCallback() {
        return uploadCallback;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public T getTarget() {
        return target;
    }

    public void setCanceller(RequestCanceller canceller) {
        this.canceller = canceller;
    }

    public void setUploadCallback(ResponseCallback2 uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

}
