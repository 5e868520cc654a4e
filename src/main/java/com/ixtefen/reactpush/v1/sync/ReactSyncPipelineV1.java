package com.ixtefen.reactpush.v1.sync;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.ixtefen.reactpush.v1.diff.BundleDiffer;
import com.ixtefen.reactpush.v1.download.DiffDownloader;
import com.ixtefen.reactpush.v1.update.ManifestUpdater;
import com.ixtefen.reactpush.v3.ManifestFetcher;
import com.ixtefen.reactpush.v3.data.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The single-bundle sync (before v4 plug-ins): fetches the manifest of this density from the
 * assets base URL of the manifest in use ({base}manifest.{scale}.json), diffs it against the
 * manifest to update, downloads new bundles as zips and changed JS and assets as files into the
 * download folder, records each piece in the updated manifest, and marks a finished download
 * with js.lock so the next load moves it in.
 */
public class ReactSyncPipelineV1 extends ManifestFetcher {
    private static final List<String> ASSET_KEYS = Arrays.asList("strings", "images");

    private final String syncKey;
    private final String downloadDir;
    private final Map<String, String> assetPaths = new HashMap<>();

    public ReactSyncPipelineV1(BundleStore store, float density, String bundleDir, String syncKey) {
        super(store, bundleDir, syncKey, new VersionInfo(0, density, ""), null);
        this.syncKey = syncKey;
        this.downloadDir = bundleDir.concat(FileUtil.DOWNLOAD_FOLDER).concat(File.separator);
        // Strings lie beside the bundles; images in the folder of this density, as the packaged zip
        // installs them.
        assetPaths.put("strings", "");
        assetPaths.put("images", "drawable-" + DensityHelper.getDensityFolder(density) + File.separator);
    }

    @Override
    protected void performSync(SyncCallback callback) {
        DensityHelper.logger.info("Bundle sync " + syncKey + " started");
        Manifest current = store.getManifest();
        String baseUrl = current.getAssetsBaseURL();
        if (baseUrl == null) {
            callback.onFailure(new IllegalStateException("The manifest in use names no assets base URL"));
            return;
        }
        String scale = DensityHelper.getImageScaleName(versionInfo.getDiffThreshold());
        Manifest remote = fetchManifest(callback, scale, baseUrl + "manifest." + scale + ".json");
        if (remote == null) {
            return;
        }
        // An update still waiting for the next load is built on, so its pieces are not fetched again.
        Manifest updated = store.getUpdatedManifest();
        Manifest local = updated.isEmpty() ? current.createCopy() : updated;
        List<BundleDiff> diffs = new BundleDiffer(ASSET_KEYS).diffManifests(local, remote);
        String remoteBase = remote.getAssetsBaseURL() == null ? baseUrl : remote.getAssetsBaseURL();
        new DiffDownloader(OkHttpClientProvider.getOkHttpClient(), remoteBase, downloadDir, assetPaths)
                .downloadAll(diffs, new ManifestUpdater(local, remote, store, answerOnce(diffs.size(), callback)));
    }

    /**
     * The downloader ends each diff with one completion or one failure; the sync is answered once,
     * after all of them (at once for an empty diff list).
     */
    private SyncCallback answerOnce(int count, SyncCallback callback) {
        AtomicInteger left = new AtomicInteger(Math.max(count, 1));
        AtomicReference<Exception> failure = new AtomicReference<>();
        return new SyncCallback() {
            @Override
            public void onFailure(Exception error) {
                failure.compareAndSet(null, error);
                end();
            }

            @Override
            public void onComplete(boolean isChanged) {
                end();
            }

            @Override
            public void onStart() {
            }

            private void end() {
                if (left.decrementAndGet() != 0) {
                    return;
                }
                if (failure.get() != null) {
                    callback.onFailure(failure.get());
                } else if (count == 0) {
                    callback.onComplete(false);
                } else {
                    try {
                        new File(downloadDir, FileUtil.JS_LOCK).createNewFile();
                        callback.onComplete(true);
                    } catch (IOException e) {
                        callback.onFailure(e);
                    }
                }
            }
        };
    }
}
