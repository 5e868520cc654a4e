package com.chinanetcenter.wcs.android.listener;

import com.chinanetcenter.wcs.android.entity.OperationMessage;
import com.chinanetcenter.wcs.android.internal.UploadFileRequest;

import org.json.JSONObject;

/**
 * Stand-in for the WCS upload SDK (not served): outcome of a whole-file upload.
 */
public abstract class FileUploaderListener {

    public void onProgress(UploadFileRequest request, long currentSize, long totalSize) {
    }

    public abstract void onSuccess(int status, JSONObject responseJson);

    public abstract void onFailure(OperationMessage operationMessage);
}
