package com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task;

/**
 * Told how far the upload of a request body has got: the part's index, bytes written, bytes in all.
 */
public interface ProgressListener2 {
    void onProgress(int index, long currentSize, long totalSize);
}
