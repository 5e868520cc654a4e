package com.dalveren.sz.mediasdk.mediautils.download.core;

/**
 * Progress of one download, as DownloadClient reports it on the main thread. The first argument
 * is the call's url, the counts are bytes.
 */
public interface DownloadCallback {

    void onStart(String url);

    void onProgress(String url, long current, long total);

    void onPause(String url, long current, long total);

    void onCompleted(String url, long total);

    void onCancel(String url, long current, long total);

    void onError(String url, long current, long total, Exception e);
}
