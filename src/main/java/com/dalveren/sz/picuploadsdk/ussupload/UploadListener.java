/*
 * Receives byte progress, a single error code with message, or the final server response of one
 * upload.
 */
package com.dalveren.sz.picuploadsdk.ussupload;

import com.dalveren.sz.picuploadsdk.parser.UploadResponse;

public abstract class UploadListener {

    public abstract void onProgress(long currentSize, long totalSize);

    public abstract void onError(int errorCode, String errorMessage);

    public abstract void onSuccess(UploadResponse responseJSON);

}
