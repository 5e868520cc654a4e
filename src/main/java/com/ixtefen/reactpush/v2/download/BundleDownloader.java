/*
 * Downloads the bundle files named in a list of bundle diffs into one folder, then reports the
 * overall result once through the sync callback. A bundle is skipped when a file with its expected
 * MD5 already exists; otherwise a Downloader fetches it. Every listener call counts down a shared
 * latch. A separate thread deletes the JS lock file, waits for the latch, and on full success
 * recreates the lock file before reporting success. If any download failed, it reports the
 * exception recorded last.
 */
package com.ixtefen.reactpush.v2.download;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.Downloader;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.Md5Utils;
import com.ixtefen.reactpush.v2.sync.SyncCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleDownloader {
    private final OkHttpClient httpClient;
    private final SyncCallback syncCallback;
    private final File downloadDir;

    public BundleDownloader(OkHttpClient httpClient, String downloadFolder, SyncCallback syncCallback) {
        this.httpClient = httpClient;
        this.syncCallback = syncCallback;
        this.downloadDir = new File(downloadFolder);
        // Creating the folder up front gives every bundle path and the lock file an existing
        // parent directory.
        this.downloadDir.mkdirs();
    }

    private void downloadBundle(BundleDiff bundleDiff, Downloader.DownloadListener listener) {
        // Only the second element of the diff's pair is downloaded. A null there means nothing to
        // fetch, and the listener is told at once with a null file so the latch still counts down.
        ReactBundle bundle = bundleDiff.getBundle().second;
        if (bundle == null) {
            listener.onDownloaded(null);
        } else {
            String filePath = new File(downloadDir, bundle.getName() + ".bundle").getPath();
            File file = new File(filePath);
            // The file is named after the bundle, so a bundle "main" goes to
            // downloadDir/main.bundle. A matching checksum skips the network and reports the
            // existing file.
            if (Md5Utils.checksumMatches(file, bundle.getMd5())) {
                DensityHelper.logger.debug(bundle.getName() + " is already downloaded, skipping");
                DensityHelper.statusCallback.info(bundle.getName() + " is already downloaded, skipping");
                listener.onDownloaded(file);
            } else {
                Downloader downloader = new Downloader(
                    this.httpClient, filePath,
                    bundle.getUrl(), listener
                );
                downloader.start();
            }
        }
    }

    public void downloadBundles(List<BundleDiff> bundles) {
        if (bundles == null || bundles.isEmpty()) {
            // With nothing to download, success is reported with false on a new thread, so the
            // callback never runs on the caller's thread, as in the other branch.
            new Thread() {
                public void run() {
                    BundleDownloader.this.syncCallback.onSuccess(false);
                }
            }.start();
        } else {
            final int count = bundles.size();
            // The count equals the number of diffs. Each bundle must count down exactly once, on
            // success or failure, or the waiting thread blocks forever.
            final CountDownLatch latch = new CountDownLatch(count);
            final AtomicBoolean success = new AtomicBoolean(true);
            final AtomicReference<Exception> failure = new AtomicReference<>();
            final File file = new File(downloadDir, FileUtil.JS_LOCK);

            DensityHelper.logger.debug(count + " bundles to download");
            DensityHelper.statusCallback.info(count + " bundles to download");
            for (BundleDiff bundle : bundles) {
                downloadBundle(bundle, new Downloader.DownloadListener() {
                    @Override
                    public void onFailed(Call call, Exception e) {
                        success.set(false);
                        // A later failure overwrites an earlier exception, so the reported
                        // exception is the last one to arrive.
                        failure.set(e);
                        latch.countDown();
                    }

                    @Override
                    public void onDownloaded(File file) {
                        latch.countDown();
                    }
                });
            }
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Removing the lock file before waiting means this thread recreates it
                        // only when every bundle succeeded.
                        file.delete();
                        latch.await();
                        if (success.get()) {
                            // createNewFile returns false when the file already exists, and that
                            // case is reported as a failure.
                            if (file.createNewFile()) {
                                syncCallback.onSuccess(true);
                            } else {
                                syncCallback.onFailure(new Exception("Failed to create JS lock file in download folder."));
                            }
                        } else {
                            syncCallback.onFailure(failure.get());
                        }
                    } catch (InterruptedException | IOException e) {
                        // This reports the exception caught while waiting or creating the
                        // lock file.
                        syncCallback.onFailure(e);
                    }
                }
            }.start();
        }
    }
}
