package com.dalveren.offlinepackage.download;

/**
 * Fetches a bundle file into a folder and reports through the callback; the app may hand in its
 * own, else {@link DefaultDownloader} is used.
 */
public interface Downloader {
    void download(String url, String dirPath, String fileName, DownloadCallback2 callback);
}
