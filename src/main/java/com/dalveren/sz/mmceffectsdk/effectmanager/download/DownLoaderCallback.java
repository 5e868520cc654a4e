package com.dalveren.sz.mmceffectsdk.effectmanager.download;

/**
 * Progress and result of fetching and unpacking the effect resource zip.
 */
public interface DownLoaderCallback {
    void onSucc();

    void onFailed(int errorCode);

    void onZipProgress(Integer... values);

    void onDownloaderProgress(Integer... values);
}
