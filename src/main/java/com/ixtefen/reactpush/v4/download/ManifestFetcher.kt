/*
 * Downloads the meta-manifest from a fixed URL and decides whether it should replace the stored
 * manifest info. fetchManifestInfo returns code 0 with the new info only when the device is in the
 * rollout, the app version is supported and the snapshot ID differs from the stored one. It
 * returns code -1 when any of these checks blocks the update, and null when the download fails or
 * the data is invalid. The accepted info is kept in a field that persist writes to the store, so
 * persist takes effect only after a fetch that returned code 0.
 */
package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.Status
import com.ixtefen.reactpush.v3.BundleFilter
import com.ixtefen.reactpush.v3.data.ManifestData
import com.ixtefen.reactpush.v3.data.VersionInfo

class ManifestFetcher(
    private val store: BundleStore,
    private val metaUrl: String,
    private val reactConfig: VersionInfo,
    private val filter: BundleFilter
) : BaseManifestFetcher() {

    /**
     * Returns null when the download yields nothing or the result fails isValid, and reports each
     * outcome through the status callback.
     */
    private fun fetchMetaManifest(): ManifestData? {
        DensityHelper.logger.info("Started bundle sync - downloading meta-manifest")
        DensityHelper.statusCallback.log("Downloading manifest", Status.PROGRESS)
        val manifestData = download(metaUrl, ManifestData::class.java)
        return if (manifestData != null && manifestData.isValid) {
            DensityHelper.statusCallback.log("Downloading manifest", Status.SUCCESS)
            manifestData
        } else {
            DensityHelper.statusCallback.log("Downloading manifest", Status.FAILED)
            null
        }
    }

    /**
     * Cleared at the start of each fetch, so calling persist after a skipped or failed fetch saves
     * nothing.
     */
    private var manifestInfo: ManifestInfo? = null

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        manifestInfo = null
        DensityHelper.statusCallback.info("Fetching manifest info from static URL")
        
        val meta = fetchMetaManifest()
        
        if (meta != null) {
            val grayscaleAllowed = filter.isDeviceInRollout(meta.grayscale)
            val appVersionAllowed = filter.isAppVersionSupported(meta.minAppVersion)
            
            // Falls back to the stored meta-manifest's snapshot ID when the stored manifest info
            // has none.
            val currentSnapshotId = store.manifestInfo.snapshotId
                ?: store.metaManifest.snapshotId
            
            DensityHelper.logger.debug("Current snapshot ID: $currentSnapshotId")
            DensityHelper.logger.debug("Meta-manifest fetched, snapshot ID: ${meta.snapshotId}")
            DensityHelper.statusCallback.info("Meta-manifest fetched, snapshot ID: ${meta.snapshotId}")
            
            if (grayscaleAllowed && appVersionAllowed && meta.snapshotId != currentSnapshotId) {
                manifestInfo = meta.toManifestInfo(reactConfig)
                return ManifestInfoResponse(0, null, manifestInfo)
            }
            // Each failed check is logged on its own, so one skip can report several reasons.
            if (!grayscaleAllowed) {
                DensityHelper.logger.info("Skipped meta-manifest updating due to greyscale release")
                DensityHelper.statusCallback.info("Skipped meta-manifest updating due to greyscale release")
            }
            if (!appVersionAllowed) {
                DensityHelper.logger.info("Skipped meta-manifest updating due to low app version")
                DensityHelper.statusCallback.info("Skipped meta-manifest updating due to low app version")
            }
            if (meta.snapshotId == currentSnapshotId) {
                DensityHelper.logger.info("Meta-manifest is latest, skip updating")
                DensityHelper.statusCallback.info("Meta-manifest is latest, skip updating")
            }
            return ManifestInfoResponse(-1, null, null)
        }
        
        return null
    }

    override fun persist() {
        manifestInfo?.let {
            store.saveManifestInfo(it)
        }
    }
}
