/*
 * Stand-in for beetalklib's file upload callback (shrunk to com.beetalklib.network.file.client.i in
 * the app), which no registry serves: onProgress(uploaded, total) reports progress.
 */
package com.beetalklib.network.file.client;

public interface UploadCallback {
    void onProgress(int uploaded, int total);

    void onError(int errorCode);

    void onFinish();
}
