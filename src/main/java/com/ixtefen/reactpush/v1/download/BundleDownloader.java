/*
 * Starts single-file downloads for a bundle update into downloadDir: a whole zip, a replacement JS
 * bundle, new assets and asset patches. Each method concatenates its target path onto downloadDir,
 * refuses a path whose canonical form lies outside that directory, and reports through
 * DownloadCallback2. The bundle and asset methods count down the caller's latch on refusal,
 * failure and success alike, so a waiting thread is released either way.
 */
package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.BundleInstaller;
import com.ixtefen.reactpush.util.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleDownloader {

    private final OkHttpClient client;
    private final String baseUrl;
    /**
     * Joined by plain concatenation, so it must end with a separator or every target fails
     * isInsideDownloadDir.
     */
    private final String downloadDir;

    public BundleDownloader(OkHttpClient client, String baseUrl, String downloadDir) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.downloadDir = downloadDir;
    }

    /**
     * Example: with downloadDir /d/, the name ../x resolves to /x, which lacks the /d/ prefix, so
     * the path is refused; the appended separator also stops /d2/x from matching /d. A path that
     * cannot be canonicalized is refused too.
     */
    private boolean isInsideDownloadDir(String path) {
        try {
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public void downloadZip(ReactBundle newBundle, DownloadCallback2 callback) {
        // A refused path fails with a null Call; on success the zip is reported and
        // onComplete(true) follows for this bundle alone.
        String downloadPath = downloadDir.concat(newBundle.getName()).concat(".zip");
        if (!isInsideDownloadDir(downloadPath)) {
            callback.onDownloadFailed(null, new IOException("Invalid download path: " + downloadPath));
            return;
        }
        BundleInstaller installer = new BundleInstaller(client, downloadPath, downloadDir, newBundle.getZipUrl(baseUrl), new Downloader.DownloadListener() {
            @Override
            public void onDownloaded(File file) {
                callback.onZipDownloaded(newBundle, file);
                callback.onComplete(true);
            }

            @Override
            public void onFailed(Call call, Exception e) {
                callback.onDownloadFailed(call, e);
            }
        });
        installer.start();
    }

    public void downloadBundle(ReactBundle oldBundle, ReactBundle newBundle, String prefix, CountDownLatch latch, DownloadCallback2 callback, AtomicBoolean allSuccess) {
        // prefix sits between the bundle name and .bundle; DiffDownloader passes an empty string.
        String downloadPath = downloadDir.concat(newBundle.getName()).concat(prefix).concat(".bundle");
        if (!isInsideDownloadDir(downloadPath)) {
            allSuccess.set(false);
            callback.onDownloadFailed(null, new IOException("Invalid download path: " + downloadPath));
            latch.countDown();
            return;
        }
        Downloader downloader = new Downloader(client, downloadPath, newBundle.getUrl(), new Downloader.DownloadListener() {
            @Override
            public void onFailed(Call call, Exception e) {
                allSuccess.set(false);
                callback.onDownloadFailed(call, e);
                latch.countDown();
            }

            @Override
            public void onDownloaded(File file) {
                callback.onBundleDownloaded(oldBundle, newBundle, file);
                // With DiffDownloader's latch of one, this flag alone decides whether the asset
                // downloads start.
                allSuccess.set(true);
                latch.countDown();
            }
        });
        downloader.start();
    }

    public void downloadAsset(ReactBundle oldBundle, ReactBundle newBundle, String baseUrl, String key, ReactAsset asset, String prefix, CountDownLatch latch, DownloadCallback2 callback) {
        // Here prefix is the asset directory for key. It goes before the asset path in both the
        // local path and the URL, and the URL's root is the baseUrl parameter, not the field.
        String downloadPath = downloadDir.concat(prefix).concat(asset.getPath());
        // A refused path or a failed download only counts down: no failure callback is made and
        // allSuccess is not touched.
        if (!isInsideDownloadDir(downloadPath)) {
            latch.countDown();
            return;
        }
        String url = baseUrl.concat(prefix).concat(asset.getDownloadPath(key));
        Downloader downloader = new Downloader(client, downloadPath, url, new Downloader.DownloadListener() {
            @Override
            public void onFailed(Call call, Exception e) {
                latch.countDown();
            }

            @Override
            public void onDownloaded(File file) {
                // Reported against the old bundle when there is one, otherwise against the new
                // one.
                callback.onAssetDownloaded(oldBundle == null ? newBundle : oldBundle, key, asset, file);
                latch.countDown();
            }
        });
        downloader.start();
    }

    /**
     * Same flow as downloadAsset, but the file at the new asset's download path is reported with
     * both asset versions.
     */
    public void downloadAssetPatch(ReactBundle oldBundle, ReactBundle newBundle, String baseUrl, String key, ReactAsset oldAsst, ReactAsset newAsset, String prefix, CountDownLatch latch, DownloadCallback2 callback) {
        String downloadPath = downloadDir.concat(prefix).concat(newAsset.getPath());
        if (!isInsideDownloadDir(downloadPath)) {
            latch.countDown();
            return;
        }
        String url = baseUrl.concat(prefix).concat(newAsset.getDownloadPath(key));
        Downloader downloader = new Downloader(client, downloadPath, url, new Downloader.DownloadListener() {
            @Override
            public void onFailed(Call call, Exception e) {
                latch.countDown();
            }

            @Override
            public void onDownloaded(File file) {
                callback.onAssetPatched(oldBundle == null ? newBundle : oldBundle, key, oldAsst, newAsset, file);
                latch.countDown();
            }
        });
        downloader.start();
    }
}
