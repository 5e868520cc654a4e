/*
 * An UploadRequest that also carries a public sequence number and a progress callback typed so
 * that it is handed a ProgressRequest2.
 */
package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;

public class ProgressRequest2 extends UploadRequest {
    public int sequence;
    private ProgressCallback<ProgressRequest2> progressCallback;

    public ProgressCallback<ProgressRequest2> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback<ProgressRequest2> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
