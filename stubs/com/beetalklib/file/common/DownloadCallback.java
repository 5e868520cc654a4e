/*
 * Stand-in for beetalklib's file download callback (com.beetalklib.file.common.DownloadCallback),
 * which no registry serves.
 */
package com.beetalklib.file.common;

public interface DownloadCallback {
    void onFinish(byte[] data, int statusCode);

    void onError(int errorCode);
}
