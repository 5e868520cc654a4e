/*
 * Keeps a local manifest in step with downloads. Each download callback folds the downloaded asset
 * or bundle into the local manifest and saves the whole manifest through the store straight away.
 * The helpers that change the manifest are synchronized on this instance, so callbacks from
 * several download threads apply their changes and saves one at a time. onComplete stamps the
 * local manifest with the remote manifest's version, saves it, and only then passes the result to
 * the listener. A failed download goes to the listener without touching the manifest.
 */
package com.ixtefen.reactpush.v1.update;

import com.ixtefen.reactpush.DensityHelper;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.SyncCallback;
import com.ixtefen.reactpush.v1.download.DownloadCallback2;

import java.io.File;

import okhttp3.Call;

/**
 * Updates the local manifest as assets and bundles are downloaded
 *
 */
public class ManifestUpdater implements DownloadCallback2 {
    private final SyncCallback listener;
    private Manifest localManifest;
    private Manifest remoteManifest;
    private BundleStore manifestStore;

    public ManifestUpdater(Manifest localManifest, Manifest remoteManifest, BundleStore manifestStore, SyncCallback listener) {
        this.localManifest = localManifest;
        this.remoteManifest = remoteManifest;
        this.manifestStore = manifestStore;
        this.listener = listener;
    }

    @Override
    public void onAssetDownloaded(ReactBundle localBundle, String assetPath, ReactAsset remoteAsset, File file) {
        // A fresh download has no local asset, so passing null makes updateAsset add the remote
        // asset under assetPath instead of updating one in place.
        updateAsset(localBundle, assetPath, null, remoteAsset);
    }

    private synchronized void updateTimestamp(long timestamp) {
        DensityHelper.logger.debug("Updating manifest timestamp: " + timestamp);
        localManifest.setUpdatedTime(timestamp);
        manifestStore.saveManifest(localManifest);
    }

    @Override
    public void onBundleDownloaded(ReactBundle localBundle, ReactBundle remoteBundle, File file) {
        updateBundle(localBundle, remoteBundle);
    }

    @Override
    public void onComplete(boolean success) {
        // The remote manifest's version becomes the local updated time, and it is saved before the
        // listener hears of completion, even when success is false.
        updateTimestamp(remoteManifest.getManifestVersion());
        listener.onComplete(success);
    }

    /**
     * With a null localAsset the remote asset is added to localBundle, so localBundle must be
     * non-null in that case; otherwise the existing asset takes the remote values. Either way the
     * full manifest is saved after every single asset.
     */
    private synchronized void updateAsset(ReactBundle localBundle, String assetPath, ReactAsset localAsset, ReactAsset remoteAsset) {
        if (localAsset == null) {
            localBundle.addAsset(assetPath, remoteAsset);
        } else {
            localAsset.update(remoteAsset);
        }
        DensityHelper.logger.debug("Updating manifest asset: " + remoteAsset.getPath() + " [" + remoteAsset.getMd5() + "]");
        manifestStore.saveManifest(localManifest);
    }

    private synchronized void updateBundle(ReactBundle localBundle, ReactBundle remoteBundle) {
        // A null localBundle means the bundle is new, so the remote bundle object itself is
        // appended to the manifest's bundle list.
        if (localBundle == null) {
            localManifest.getBundles().add(remoteBundle);
        } else {
            localBundle.update(remoteBundle);
        }

        DensityHelper.logger.debug("Updating manifest bundle: " + remoteBundle.getName() + " [" + remoteBundle.getMd5() + "]");
        manifestStore.saveManifest(localManifest);
    }

    @Override
    public void onAssetPatched(ReactBundle localBundle, String assetPath, ReactAsset localAsset, ReactAsset remoteAsset, File file) {
        updateAsset(localBundle, assetPath, localAsset, remoteAsset);
    }

    @Override
    public void onDownloadFailed(Call call, final Exception e) {
        listener.onFailure(e);
    }

    @Override
    public void onZipDownloaded(ReactBundle localBundle, File file) {
        addBundle(localBundle);
    }

    /**
     * The bundle from a zip download is appended as given, with no lookup for an entry of the same
     * name.
     */
    private synchronized void addBundle(ReactBundle localBundle) {

        DensityHelper.logger.debug("Updating manifest bundle: " + localBundle.getName() + " [" + localBundle.getMd5() + "]");
        localManifest.getBundles().add(localBundle);
        manifestStore.saveManifest(localManifest);

    }
}
