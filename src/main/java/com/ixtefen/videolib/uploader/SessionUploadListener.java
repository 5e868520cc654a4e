/*
 * Callbacks for a session upload: session key, progress, finished path and error.
 */
package com.ixtefen.videolib.uploader;

public interface SessionUploadListener {
    void onSessionSuccess(String sessionKey);

    void onProgress(int percentage);

    void onFinish(String filePath);

    void onError(Exception e);
}
