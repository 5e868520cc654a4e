package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v4.download.BundleDownloader;

import java.util.List;

/**
 * Events of one bundle load, posted to the main thread.
 */
public interface LoadListener {
    void onStart();

    void onManifestLoaded(Manifest manifest);

    void onProgress(int progress);

    void onReady();

    void onFirstLoad();

    void onFinished();

    void onFailed();

    /**
     * The bundles requested are being downloaded; the handle cancels that download. updated tells
     * whether all of them were installed before.
     */
    void onBundlesReady(List<String> bundleNames, BundleDownloader.DownloadHandle handle, boolean updated);
}
