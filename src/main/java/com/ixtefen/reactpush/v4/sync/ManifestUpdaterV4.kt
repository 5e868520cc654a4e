/*
 * Downloads and applies one sync run between a local and a remote manifest. startSync collects the
 * bundle names already on disk, then downloadBundles fetches the changed bundles. Its success
 * callback calls applyBundleDiffs to merge the bundle changes into the local manifest and then
 * downloadChangedAssets to fetch assets. A background thread waits for every asset to finish, then
 * reports successes and failures. When no asset fails, markUpdateComplete writes the update lock
 * file and saves the remote manifest. The local manifest is shared, mutable state, and every step
 * saves it through the store.
 */
package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.data.AssetDiff
import com.ixtefen.reactpush.data.BundleDiff
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.ManifestDiff
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.data.ReactAsset
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.util.FileUtil
import com.ixtefen.reactpush.v0.SyncCallback
import com.ixtefen.reactpush.v2.update.UpdateListener
import com.ixtefen.reactpush.v3.download.BundleDownloader
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier
import okhttp3.Call
import okhttp3.OkHttpClient
import java.io.File
import java.io.SyncFailedException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Applies the diff between the local and the remote manifest: downloads the changed bundles,
 * updates the local manifest and downloads the changed assets.
 */
class ManifestUpdaterV4(
    private val httpClient: OkHttpClient,
    private val mainFolder: File,
    private val downloadFolder: File,
    private val store: BundleStore,
    private val local: Manifest,
    private val remote: Manifest,
    private val manifestDiff: ManifestDiff,
    private val imageDensity: String,
    private val bundleKey: String?,
    private val syncListener: SyncCallback,
    private val updateListener: UpdateListener?,
) {

    /**
     * keys holds the names of bundles present on disk; applyBundleDiffs may remove names from it
     * before it reaches keepBundles and the asset filter.
     */
    private fun downloadBundles(keys: MutableSet<String>) {
        BundleDownloader(
            httpClient,
            mainFolder.path,
            downloadFolder.path,
            keys,
            object : com.ixtefen.reactpush.v2.sync.SyncCallback {
                override fun onFailure(e: Exception) {
                    syncListener.onFailure(e)
                }

                // The order matters: bundle diffs are merged and saved, the kept bundles are
                // recorded, and the caller is told the sync succeeded, all before any asset is
                // downloaded. Asset results arrive later, through updateListener only.
                override fun onSuccess(isLatestManifest: Boolean) {
                    if (applyBundleDiffs(keys)) {
                        store.keepBundles(keys)
                        syncListener.onComplete(true)
                        downloadChangedAssets(keys, object : UpdateListener {
                            override fun onProgress(successes: Int, failures: Int) {
                                // A skipped, failed or unmatched asset counts as a failure, so one
                                // such asset leaves the update lock file unwritten.
                                if (failures == 0) {
                                    markUpdateComplete()
                                }
                                updateListener?.onProgress(successes, failures)
                            }
                        })
                    } else {
                        syncListener.onFailure(SyncFailedException("Failed to update manifest with new bundles"))
                    }
                }
            },
        ).download(bundleKey, manifestDiff.bundleDiffList)
    }

    /**
     * Synchronized on this instance with applyAssetDiff, so saving the remote manifest cannot
     * interleave with an asset change being saved.
     */
    @Synchronized
    private fun markUpdateComplete() {
        val updateLockFile = File(mainFolder, FileUtil.updateLockName)
        try {
            // The lock file records a pass with no failures. A failure to create it is only
            // logged, and the remote manifest is still saved.
            updateLockFile.createNewFile()
        } catch (e: Exception) {
            DensityHelper.logger.error(e)
        }
        store.saveManifest(remote)
    }

    private fun applyBundleDiffs(keys: MutableSet<String>): Boolean {
        val bundleDiffs = manifestDiff.bundleDiffList

        // With no bundle diffs, the manifest is left as is and not saved again.
        if (bundleDiffs.isEmpty()) {
            return true
        }

        val downloadLockFile = File(downloadFolder, FileUtil.JS_LOCK)
        // When the download lock file is missing and at least one diff has changed JS, the update
        // is refused and the caller gets a SyncFailedException.
        if (!downloadLockFile.isFile) {
            val allBundlesAlreadyDownloaded = bundleDiffs.any { it.hasJSChanged() }
            if (allBundlesAlreadyDownloaded) {
                DensityHelper.logger.debug("Lock file not found, abort manifest update")
                return false
            }
        }

        for (bundleDiff in bundleDiffs) {
            val localBundle = bundleDiff.bundle.first
            val remoteBundle = bundleDiff.bundle.second

            // New bundle: a copy of the remote plugin is added to the local manifest. If the
            // remote manifest has no matching plugin, nothing happens.
            if (bundleDiff.isBundleNew()) {
                val remotePlugin = remote.findPlugin(remoteBundle!!.name)
                if (remotePlugin != null) {
                    val localCopy = remotePlugin.createBundleCopy()
                    local.plugins.add(localCopy)
                }
            } else if (bundleDiff.isBundleDeleted()) {
                // Removing the name from keys keeps a deleted bundle out of keepBundles and out of
                // the asset pass.
                local.plugins.removeAll { it.plugin == localBundle!!.name }
                keys.remove(localBundle!!.name)
            } else if (bundleDiff.hasJSChanged()) {
                val bundleName = remoteBundle!!.name
                val remotePlugin = remote.findPlugin(bundleName)
                if (remotePlugin != null) {
                    // A bundle already on disk gets only its bundle data updated from the remote
                    // plugin, which leaves its assets for the asset pass. Otherwise the whole
                    // plugin is replaced.
                    if (keys.contains(bundleName)) {
                        local.updatePluginBundle(bundleName, remotePlugin)
                    } else {
                        local.replacePlugin(bundleName, remotePlugin)
                    }
                }
            } else {
                // Bundle JS unchanged: replace the local plugin with the remote one
                val bundleName = remoteBundle!!.name
                val remotePlugin = remote.findPlugin(bundleName)
                if (remotePlugin != null) {
                    local.replacePlugin(bundleName, remotePlugin)
                }
            }
        }

        store.saveManifest(local)
        return true
    }

    private fun downloadChangedAssets(keys: Set<String>, listener: UpdateListener) {
        // The update lock is cleared before the asset pass, so it only reappears once the pass
        // ends with no failures.
        File(mainFolder, FileUtil.updateLockName).delete()

        val bundleDiffs = manifestDiff.bundleDiffList
        val filteredDiffs = ArrayList<BundleDiff>()
        for (bundleDiff in bundleDiffs) {
            val newBundle = bundleDiff.bundle.second
            // Only bundles present on both sides and on disk are kept. New bundles come in whole
            // as remote copies, so they have no asset pass.
            if (!bundleDiff.isBundleDeleted() &&
                !bundleDiff.isBundleNew() &&
                newBundle != null &&
                keys.contains(newBundle.name)
            ) {
                filteredDiffs.add(bundleDiff)
            }
        }

        var totalDownloads = 0
        for (diff in filteredDiffs) {
            // The latch is sized to every asset diff, so each branch below must count down exactly
            // once per asset, or the waiting thread never finishes.
            totalDownloads += diff.assetList.size
        }
        val numberOfDownloadsSuccessful = AtomicInteger()

        val downloadCompletionSignal = CountDownLatch(totalDownloads)
        for (bundleDiff in filteredDiffs) {
            val remoteBundle = bundleDiff.bundle.second ?: continue
            val localBundle = local.findPlugin(remoteBundle.name)

            for (assetDiff in bundleDiff.assetList) {
                val oldAsset = assetDiff.asset.first
                val newAsset = assetDiff.asset.second
                // A removal with no old asset still counts down but is not a success, so it is
                // reported as a failure.
                if (newAsset == null) {
                    // A deleted asset has nothing to download; its removal is applied directly.
                    if (oldAsset != null) {
                        applyAssetDiff(assetDiff, localBundle, oldAsset, oldAsset)
                        numberOfDownloadsSuccessful.getAndIncrement()
                    }
                    downloadCompletionSignal.countDown()
                    continue
                }
                var outputFile: File? = null
                // For density "xhdpi", an image is saved to mainFolder/drawable-xhdpi/<path> and
                // fetched from assetBaseURL + "drawable-xhdpi/" +
                // getDownloadPath("drawable_xhdpi"). A string goes straight to mainFolder/<path>.
                val downloadURL = if (assetDiff.isString()) {
                    outputFile = mainFolder.resolve(newAsset.path)
                    manifestDiff.assetBaseURL + newAsset.getDownloadPath("strings")
                } else {
                    outputFile = mainFolder.resolve("drawable-$imageDensity/${newAsset.path}")
                    manifestDiff.assetBaseURL + "drawable-$imageDensity/" + newAsset.getDownloadPath("drawable_$imageDensity")
                }
                // An asset whose canonical path is outside mainFolder is counted down without
                // being downloaded, so it ends up among the failures.
                if (!isInsideFolder(mainFolder, outputFile)) {
                    DensityHelper.logger.debug("Updating assets: Skipping asset outside of main folder: ${newAsset.path}")
                    downloadCompletionSignal.countDown()
                    continue
                }
                val downloader =
                    Downloader(
                        httpClient,
                        outputFile.path,
                        downloadURL,
                        object : Downloader.DownloadListener {
                            override fun onDownloaded(file: File) {
                                // The manifest changes only after the file has been downloaded. A
                                // failed download leaves the local entry untouched.
                                applyAssetDiff(assetDiff, localBundle, newAsset, oldAsset)
                                numberOfDownloadsSuccessful.getAndIncrement()
                                downloadCompletionSignal.countDown()
                                DensityHelper.logger.debug("Updating assets: Success, ${downloadCompletionSignal.count} to go")
                            }

                            override fun onFailed(
                                call: Call,
                                e: Exception,
                            ) {
                                DensityHelper.logger.error(e)
                                downloadCompletionSignal.countDown()
                                DensityHelper.logger.debug("Updating assets: Failure, ${downloadCompletionSignal.count} to go")
                            }
                        },
                    )
                downloader.start()
            }
        }

        // The wait runs on its own thread, so this method returns at once. With zero assets the
        // latch is already open, and the report is 0 successes and 0 failures.
        Thread(
            object : Runnable {
                override fun run() {
                    try {
                        DensityHelper.logger.info("Updating assets: ${downloadCompletionSignal.count} in total")
                        downloadCompletionSignal.await()
                    } catch (e: InterruptedException) {
                        DensityHelper.logger.error(e)
                    }
                    // Failures are derived as total minus successes, so they include skipped,
                    // failed and unmatched assets. After an interrupt, the counts are whatever
                    // they were at that moment.
                    listener.onProgress(
                        numberOfDownloadsSuccessful.get(),
                        totalDownloads - numberOfDownloadsSuccessful.get(),
                    )
                }
            },
        ).start()
    }

    private fun isInsideFolder(base: File, file: File): Boolean {
        return try {
            // Both paths are made canonical first, so "../" segments and symlinks are resolved
            // before the prefix check. Any exception counts as outside.
            file.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())
        } catch (e: Exception) {
            DensityHelper.logger.error(e)
            false
        }
    }

    @Synchronized
    private fun applyAssetDiff(
        assetDiff: AssetDiff,
        localBundle: Plugin?,
        newAsset: ReactAsset,
        oldAsset: ReactAsset?,
    ) {
        // If the local plugin was not found, nothing is added or removed, but the manifest is
        // still saved. An asset that is changed rather than added or removed is updated in place.
        if (assetDiff.isAssetNew()) {
            if (assetDiff.isString()) {
                localBundle?.strings?.add(newAsset)
            } else {
                localBundle?.images?.add(newAsset)
            }
        } else if (assetDiff.isAssetDeleted()) {
            if (assetDiff.isString()) {
                localBundle?.strings?.remove(oldAsset)
            } else {
                localBundle?.images?.remove(oldAsset)
            }
        } else {
            oldAsset?.update(newAsset)
        }
        store.saveManifest(local)
    }

    fun startSync() {
        val updateFiles = mainFolder.list(DiskBundleVerifier.filter)
        // The ".bundle" suffix and anything after it is cut off, for example "home.bundle" becomes
        // "home", and a name without it is kept whole. If the folder cannot be listed, the set is
        // empty.
        val keys = updateFiles?.map { it.substringBeforeLast(".bundle") }?.toHashSet() ?: HashSet()
        downloadBundles(keys)
    }
}
