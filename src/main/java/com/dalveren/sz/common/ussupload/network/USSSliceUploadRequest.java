package com.dalveren.sz.common.ussupload.network;

import com.dalveren.sz.common.ussupload.callback.USSProgressCallback;

/** The upload of one slice of a file, or the merge of the slices. */
public class USSSliceUploadRequest extends USSRequest {
    public int sliceIndex;
    private USSProgressCallback<USSSliceUploadRequest> progressCallback;

    public USSProgressCallback<USSSliceUploadRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(USSProgressCallback<USSSliceUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
