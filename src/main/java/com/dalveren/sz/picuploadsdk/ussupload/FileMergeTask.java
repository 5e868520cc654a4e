/*
 * Builds and sends the one request that asks the server to join the uploaded slices of a key. It
 * runs on the uploader's executor and takes a permit from the shared semaphore. It then closes the
 * slicer's file and posts the JSON slice list from buildMergeBody, with an etag of that body.
 * FileMergeCallback releases the permit when the reply arrives; failures before hand-off release
 * it here and report code 2003 once.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.picuploadsdk.callback.ProgressCallback;
import com.dalveren.sz.picuploadsdk.etag.ETagCalculator;
import com.dalveren.sz.picuploadsdk.network.ProgressRequest2;

import java.util.HashMap;
import java.util.Map;

class FileMergeTask implements Runnable {

    final FileSliceUploader uploader;
    final String key;

    FileMergeTask(FileSliceUploader uploader, String key) {
        this.uploader = uploader;
        this.key = key;
    }

    @Override
    public void run() {

        // Set just before sendMergeRequest; from then on the callback owns the permit, so a later
        // exception does not release it a second time.
        boolean handedOff = false;
        try {
            // An interruption during this wait leaves no permit held, so its catch only prints the
            // trace and reports nothing.
            uploader.permits.acquire();
            FileMergeCallback callback = new FileMergeCallback(this);
            String url = uploader.baseUrl + "/api/v3/merge/" + uploader.bucket + "/" + key;
            ProgressRequest2 request = new ProgressRequest2();
            request.setContentType("POST");
            request.setUrl(url);

            uploader.sliceManager.closeFile();
            String etagStr = uploader.buildMergeBody(uploader.sliceManager.getSlices());
            Log.w("USSFileSliceUpload", "meger context  " + etagStr);
            request.setBody(etagStr.getBytes());

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", uploader.authToken);
            headers.put("Content-Length", "" + uploader.sliceManager.getFileSize());
            headers.put("Content-Type", uploader.getContentType());
            headers.put("X-Request-Id", key + "-merge");
            // Slice count as text; e.g. three slices give "3".
            headers.put("X-Merge-Total", uploader.sliceManager.getSlices().size() + "");

            if (!TextUtils.isEmpty(etagStr)) {
                byte[] etag = etagStr.getBytes();
                // Hash of the exact body bytes that are sent, computed by ETagCalculator.
                headers.put("Etag", ETagCalculator.etagOfBytes(etag));
                Log.w("USSFileSliceUpload", "megerFile  " + uploader.sliceManager.getSlices().size() + " fileSliceManager.getFileEtag()  "
                        + ETagCalculator.etagOfBytes(etag) + " " + uploader.sliceManager.getFileSize());

            }

            request.setHeaders(headers);
            request.setProgressCallback(new ProgressCallback<ProgressRequest2>() {
                @Override
                public void onProgress(ProgressRequest2 request,
                                       long currentSize, long totalSize) {
                    Log.w("USSFileSliceUpload", "megerFile  " + request.sequence + " currentSize  " + currentSize + " totalSize  " + totalSize);
                }
            });

            handedOff = true;
            uploader.requestClient.sendMergeRequest(request, callback);

        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception ex) {

            if (!handedOff) {
                uploader.permits.release();
            }
            if (uploader.listener != null) {
                Log.e("USSFileSliceUpload", "onSliceUploadFailured 4");
                uploader.listener.onError(2003, Log.getStackTraceString(ex));
                uploader.listener = null;
            }

        }
    }

}
