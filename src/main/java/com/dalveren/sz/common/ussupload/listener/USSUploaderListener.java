package com.dalveren.sz.common.ussupload.listener;

import com.dalveren.sz.common.ussupload.parser.USFileResult;

/** Progress and end of a whole file upload. */
public interface USSUploaderListener {
    void onProgress(long uploaded, long total);

    void onSliceUploadFailured(int sdkCode, String errorMsg);

    void onSliceUploadSucceed(USFileResult result);
}
