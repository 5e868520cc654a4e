/*
 * Runs one sync of React bundles: it checks local state, fetches the latest manifest info, picks
 * the manifest to compare against and hands the differences to ManifestUpdaterV4. performSync
 * chooses between a patched update, a plain update and resuming a manifest that was downloaded
 * earlier. Every path ends in runManifestUpdate unless it stops early through the callback. The
 * store's downloadedManifest marks an unfinished update: it is set before an update starts and
 * cleared when there is no diff or a progress report has no failures.
 */
package com.ixtefen.reactpush.v4.sync

import com.facebook.react.modules.network.OkHttpClientProvider
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.BundleUtils
import com.ixtefen.reactpush.util.FileUtil
import com.ixtefen.reactpush.v0.SyncCallback
import com.ixtefen.reactpush.v2.update.UpdateListener
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.ManifestFetcher
import com.ixtefen.reactpush.v3.data.VersionInfo
import com.ixtefen.reactpush.v4.diff.ManifestDiffer
import com.ixtefen.reactpush.v4.download.BaseManifestFetcher
import com.ixtefen.reactpush.v4.load.DiskBundleVerifier
import java.io.File

class ReactSyncPipelineV4(
    store: BundleStore,
    diskPath: String,
    metaUrl: String,
    reactConfig: VersionInfo,
    filter: BundleFilter,
    private val manifestInfoFetcher: BaseManifestFetcher
) : ManifestFetcher(
    store,
    diskPath,
    metaUrl,
    reactConfig,
    filter
) {
    override fun performSync(syncListener: SyncCallback) {
        val bundleState: BundleState = store.bundleState
        // A failed local sync ends the run with onComplete(false) before any network work.
        if (!bundleState.isSyncLocalSucccess) {
            syncListener.onComplete(false)
            return
        }

        val latestManifestInfo = manifestInfoFetcher.fetchManifestInfo()
        // Null is treated as a network failure and reported through onFailure rather than
        // onComplete.
        if (latestManifestInfo == null) {
            syncListener.onFailure(RuntimeException("Failed to download meta-manifest or manifest info, likely due to network error."))
            return
        }

        val data = latestManifestInfo.data

        // Null data means the server has nothing newer, so the else branch resumes from the last
        // downloaded manifest.
        if (data != null) {
            val manifestToDownload =
                fetchManifest(syncListener, data.rnVersion, data.url) ?: return
            val diffConfigEnabled = config.isManagerFlagEnabled()
            val currentManifest = store.manifest
            val currentRnVersion = currentManifest.version
            val minDiffRnVersion = data.minDiffRnVersion
            // Patching needs the manager flag, both versions and a strictly positive comparison. A
            // result of 0, as with two equal versions such as 1.4 and 1.4, takes the plain update.
            if (diffConfigEnabled && currentRnVersion != null && minDiffRnVersion != null && 0 < BundleUtils.compareVersions(
                    currentRnVersion,
                    minDiffRnVersion
                )
            ) {
                val diffUrl = manifestToDownload.getDiffUrl(currentRnVersion)
                DensityHelper.logger.info("Updating with bundle patching. Diff URL is $diffUrl")
                DensityHelper.statusCallback.info("Updating with bundle patching. Diff URL is $diffUrl")
                val manifestToUpdate = getManifestToUpdate()
                runManifestUpdate(
                    manifestToUpdate,
                    manifestToDownload,
                    syncListener,
                    diffUrl
                )
            } else {
                DensityHelper.logger.info("Updating without bundle patching")
                DensityHelper.statusCallback.info("Updating without bundle patching")
                val manifestToUpdate: Manifest = getManifestToUpdate()
                runManifestUpdate(
                    manifestToUpdate,
                    manifestToDownload,
                    syncListener,
                    null
                )
            }
            // Persisted only on this path, after runManifestUpdate has been called.
            manifestInfoFetcher.persist()

        } else {
            DensityHelper.logger.info("Manifest version is latest, looking at last downloaded manifest")
            DensityHelper.statusCallback.info("Manifest version is latest, looking at last downloaded manifest")
            val manifestToUpdate: Manifest = getManifestToUpdate()
            val manifest: Manifest? = store.downloadedManifest
            // Without an outstanding downloaded manifest there is nothing to resume, so the run
            // completes with false.
            if (manifest == null || manifest.isEmpty()) {
                DensityHelper.logger.info("No outstanding manifests to update")
                DensityHelper.statusCallback.info("No outstanding manifests to update")
                syncListener.onComplete(false)
                return
            }
            runManifestUpdate(manifestToUpdate, manifest, syncListener, null)
        }
    }

    /**
     * Uses the stored updated manifest when it has entries, otherwise the current manifest.
     * Bundles on disk that are not yet in alreadyUpdatedBundles get the current manifest's
     * metadata in the updated manifest.
     */
    private fun getManifestToUpdate(): Manifest {
        DensityHelper.logger.info("Getting manifest to update")
        val manifest = store.updatedManifest
        if (manifest.isEmpty()) {
            DensityHelper.logger.debug("Updated manifest is empty, using current manifest")
            return store.manifest
        }

        val updatedManifest = store.updatedManifest
        val alreadyUpdatedBundles = store.alreadyUpdatedBundles
        // list returns null when the directory cannot be read, and the empty array then means no
        // new bundles.
        val currentBundles = File(rnVersion).list(DiskBundleVerifier.filter) ?: emptyArray<String>()
        val newBundles = currentBundles.asList()
            .map { it.substringBefore(".bundle") }
            .filter { it !in alreadyUpdatedBundles }

        DensityHelper.logger.debug("${newBundles.size} plugins were newly installed: ${newBundles.joinToString(", ")}")
        if (newBundles.isNotEmpty()) {
            val currentDownloadedManifest = store.downloadedManifest
            // Seeds downloadedManifest only when it is empty, so an existing outstanding manifest
            // is kept.
            if (currentDownloadedManifest.isEmpty()) {
                store.downloadedManifest = updatedManifest
            }

            val currentManifest = store.manifest
            for (newBundle in newBundles) {
                val metaData = currentManifest.findPlugin(newBundle)

                // Bundles not found in the current manifest are left unchanged in the updated
                // manifest.
                if (metaData != null) {
                    DensityHelper.logger.debug("Replacing $newBundle plugin in updated manifest with current's")
                    updatedManifest.replacePlugin(newBundle, metaData)
                }
            }
        }
        return updatedManifest
    }

    protected fun runManifestUpdate(
        localManifest: Manifest,
        remoteManifest: Manifest,
        syncListener: SyncCallback,
        diffUrl: String?
    ) {
        val diff = ManifestDiffer().diff(localManifest, remoteManifest)
        // With no differences, the outstanding marker is cleared and the run completes with false.
        if (diff.isEmpty()) {
            store.downloadedManifest = Manifest()
            syncListener.onComplete(false)
            return
        }
        // Recorded before the update starts, so a later run with null data can resume it.
        store.downloadedManifest = remoteManifest
        ManifestUpdaterV4(
            OkHttpClientProvider.getOkHttpClient(),
            File(rnVersion),
            File(rnVersion).resolve(FileUtil.DOWNLOAD_FOLDER),
            store,
            localManifest,
            remoteManifest,
            diff,
            DensityHelper.getDensityFolder(versionInfo.diffThreshold),
            diffUrl,
            syncListener,
            object : UpdateListener {
                override fun onProgress(successes: Int, failures: Int) {
                    // Clears the marker only when a progress report has no failures; any failure
                    // keeps the remote manifest for a later run.
                    if (failures == 0) {
                        store.downloadedManifest = Manifest()
                    }
                }
            }).startSync()
    }
}
