/*
 * Callbacks for an upload: progress, finished file path and error.
 */
package com.ixtefen.videolib.uploader;

public interface UploadListener {
    void onProgress(int percentage);

    void onFinish(String filePath);

    void onError(Exception e);
}
