/*
 * Turns bundle diffs into downloads through BundleDownloader. A diff whose bundle is new is
 * fetched as one zip. Otherwise a changed JS bundle is fetched first, a waiting thread starts the
 * asset downloads only if it succeeded, and a second thread reports onComplete(true) once every
 * asset has counted down. Each diff reports its own completion, so one downloadAll call can
 * produce several onComplete calls.
 */
package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.data.AssetDiff;
import com.ixtefen.reactpush.data.BundleDiff;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class DiffDownloader {

    /**
     * Maps an asset key to the directory prefix used in its local path and URL; every key in the
     * diffs needs an entry.
     */
    private final Map<String, String> assetPaths;
    private BundleDownloader downloader;

    public DiffDownloader(OkHttpClient client, String baseUrl, String downloadDir, Map<String, String> assetPaths) {
        downloader = new BundleDownloader(client, baseUrl, downloadDir);
        this.assetPaths = assetPaths;
    }

    private void waitForAssets(BundleDiff bundleDiff, int assetsSize, DownloadCallback2 callback) {
        // One count per asset; skipped and failed assets count down too, so onComplete(true)
        // follows even when some were not fetched.
        CountDownLatch latch = new CountDownLatch(assetsSize);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    callback.onComplete(true);
                } catch (InterruptedException e) {
                    callback.onDownloadFailed(null, e);
                }
            }
        }).start();

        // assetsSize is 0 when the list is null, so the waiter has nothing to wait for.
        if(bundleDiff.getAssetList() == null) return;

        for(AssetDiff assetDiff : bundleDiff.getAssetList()) {
            if(assetDiff.isAssetNew()) {
                downloader.downloadAsset(
                    bundleDiff.getBundle().first,
                    bundleDiff.getBundle().second,
                    bundleDiff.getBundle().second.getAssetBaseURL(),
                    assetDiff.getKey(),
                    assetDiff.getAsset().second,
                    assetPaths.get(assetDiff.getKey()),
                    latch,
                    callback
                );
            } else {
                downloader.downloadAssetPatch(
                    bundleDiff.getBundle().first,
                    bundleDiff.getBundle().second,
                    bundleDiff.getBundle().second.getAssetBaseURL(),
                    assetDiff.getKey(),
                    assetDiff.getAsset().first,
                    assetDiff.getAsset().second,
                    assetPaths.get(assetDiff.getKey()),
                    latch,
                    callback
                );
            }
        }
    }

    private void downloadDiff(BundleDiff bundleDiff, DownloadCallback2 callback) {
        // Assets wait for the JS bundle and start only if allSuccess is true once the latch opens;
        // without a JS change there is nothing to wait for.
        int bundleSize = bundleDiff.hasJSChanged() ? 1 : 0;
        int assetsSize = bundleDiff.getAssetList() == null ? 0 : bundleDiff.getAssetList().size();
        int downloadCount = bundleSize + assetsSize;
        // Returns without any callback, so this diff never reports completion.
        if(downloadCount <= 0) return;

        CountDownLatch latch = new CountDownLatch(bundleSize);
        // Example: a changed JS bundle with 2 assets gives a latch of 1 here, then a latch of 2 in
        // waitForAssets after the bundle succeeds.
        AtomicBoolean allSuccess = new AtomicBoolean(!bundleDiff.hasJSChanged());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    if(allSuccess.get()) {
                        waitForAssets(bundleDiff, assetsSize, callback);
                    }
                } catch (InterruptedException e) {
                    callback.onDownloadFailed(null, e);
                }
            }
        }).start();
        // If this download fails or is refused, the latch still opens, but no asset starts and
        // this diff sends no onComplete.
        if(bundleDiff.hasJSChanged()) downloader.downloadBundle(bundleDiff.getBundle().first, bundleDiff.getBundle().second, "", latch, callback, allSuccess);
    }

    public void downloadAll(List<BundleDiff> bundleDiffList, DownloadCallback2 callback) {
        // An empty list still answers once, with onComplete(false).
        if(bundleDiffList.isEmpty()) {
            callback.onComplete(false);
            return;
        }

        for(BundleDiff bundleDiff : bundleDiffList) {
            if(bundleDiff.isBundleNew()) {
                downloader.downloadZip(bundleDiff.getBundle().second, callback);
            } else {
                downloadDiff(bundleDiff, callback);
            }
        }
    }
}
