package com.ixtefen.reactpush.v4.download

import com.ixtefen.reactpush.data.ManifestInfo
import com.ixtefen.reactpush.data.ManifestInfoResponse
import com.ixtefen.reactpush.Logger2
import com.ixtefen.reactpush.StatusReporter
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

    private fun fetchMetaManifest(): ManifestData? {
        Logger2.info("Started bundle sync - downloading meta-manifest")
        StatusReporter.report("Downloading manifest", Status.PROGRESS)
        val manifestData = download(metaUrl, ManifestData::class.java)
        return if (manifestData != null && manifestData.isValid) {
            StatusReporter.report("Downloading manifest", Status.SUCCESS)
            manifestData
        } else {
            StatusReporter.report("Downloading manifest", Status.FAILED)
            null
        }
    }

    private var manifestInfo: ManifestInfo? = null

    override fun fetchManifestInfo(): ManifestInfoResponse? {
        manifestInfo = null
        StatusReporter.info("Fetching manifest info from static URL")
        
        val meta = fetchMetaManifest()
        
        if (meta != null) {
            val grayscaleAllowed = filter.isGrayscaleAllowed(meta.grayscale)
            val appVersionAllowed = filter.isAppVersionAllowed(meta.minAppVersion)
            
            val currentSnapshotId = store.manifestInfo.snapshotId
                ?: store.metaManifest.snapshotId
            
            Logger2.log("Current snapshot ID: $currentSnapshotId")
            Logger2.log("Meta-manifest fetched, snapshot ID: ${meta.snapshotId}")
            StatusReporter.info("Meta-manifest fetched, snapshot ID: ${meta.snapshotId}")
            
            if (grayscaleAllowed && appVersionAllowed && meta.snapshotId != currentSnapshotId) {
                manifestInfo = meta.toManifestInfo(reactConfig)
                return ManifestInfoResponse(0, null, manifestInfo)
            }
            if (!grayscaleAllowed) {
                Logger2.info("Skipped meta-manifest updating due to greyscale release")
                StatusReporter.info("Skipped meta-manifest updating due to greyscale release")
            }
            if (!appVersionAllowed) {
                Logger2.info("Skipped meta-manifest updating due to low app version")
                StatusReporter.info("Skipped meta-manifest updating due to low app version")
            }
            if (meta.snapshotId == currentSnapshotId) {
                Logger2.info("Meta-manifest is latest, skip updating")
                StatusReporter.info("Meta-manifest is latest, skip updating")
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
