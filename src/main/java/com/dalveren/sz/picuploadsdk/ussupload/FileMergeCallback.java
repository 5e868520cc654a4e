/*
 * Handles the server's reply to the merge request that FileMergeTask sends. A failed reply, or a
 * run of merge replies without an etag, reports one error through the uploader's listener and then
 * nulls it so later paths stay silent. A reply without an etag below that limit resubmits the
 * merge. Both methods release the permit the task took before sending.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.util.Log;

import com.dalveren.sz.picuploadsdk.callback.ResponseCallback2;
import com.dalveren.sz.picuploadsdk.network.ProgressRequest2;
import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

class FileMergeCallback implements ResponseCallback2<ProgressRequest2, UploadResponse> {

    final FileMergeTask task;

    FileMergeCallback(FileMergeTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(ProgressRequest2 request, UploadResponse response) {

        if (task.uploader.listener != null) {

            int errCode = response.getCode();

            // A positive code2 replaces the getCode() value; e.g. getCode() 500 with code2 40001
            // reports 40001.
            int serverCode = response.code2;

            if (serverCode > 0) {
                errCode = serverCode;
            }

            Log.e("USSFileSliceUpload","onSliceUploadFailured 3");
            task.uploader.listener.onError(errCode, response.getBody());
            task.uploader.listener = null;

        }

        // Released outside the listener check, so the permit returns even when an earlier error
        // already nulled the listener.
        task.uploader.permits.release();
        Log.w("USSFileSliceUpload", "onFailure  megerFile " +
                request.sequence + " " +
                "onFailure  ");
    }

    @Override
    public void onSuccess(ProgressRequest2 request, UploadResponse response) {

        Log.w("USSFileSliceUpload", "onSuccess megerFile "
                + request.sequence + " onSuccess fid: " +
                response.fid + " etag:  " + response.etag +
                "  FileEtag: " + task.uploader.sliceManager.getEtag());

        task.uploader.mergeRetryCount++;

        if (response.etag == null) {

            Log.w("USSFileSliceUpload", " meger etag!= fileetag ");
            // mergeRetryCount rises on every success reply and resets only when an etag comes
            // back; with getThreadCount() 2, the first etag-less reply resubmits and the second
            // shuts down and reports 2004.
            if (task.uploader.mergeRetryCount >= task.uploader.sliceManager.getThreadCount()) {


                task.uploader.shutdown();

                if (task.uploader.listener != null) {
                    Log.e("USSFileSliceUpload", "onSliceUploadFailured 2");
                    task.uploader.listener.onError(2004,"meger etag not equal fid:"
                            + response.fid);
                    task.uploader.listener = null;
                }

            } else {
                task.uploader.submitMerge(task.key);
            }

        } else {

            task.uploader.mergeRetryCount = 0;
            if (task.uploader.listener != null) {
                task.uploader.listener.onSuccess(response);

            }

        }

        task.uploader.permits.release();
    }
}
