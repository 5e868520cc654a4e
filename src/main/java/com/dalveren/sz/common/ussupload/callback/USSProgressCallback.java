package com.dalveren.sz.common.ussupload.callback;

/** Told of the bytes a request has sent since the last call (negative when a retry starts over). */
public interface USSProgressCallback<R> {
    void onProgress(R request, long currentSize, long totalSize);
}
