/*
 * Starts, on the IO executor, a download of the plugins that the stored manifest marks for launch
 * and that the loader reports as missing. The plugin config, the manifest and the loader all read
 * the same store-backed state, and the outcome goes only to a LaunchDownloadListener, which logs
 * it.
 */
package com.ixtefen.reactpush.v4.sync

import android.text.TextUtils
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.IOExecutor
import com.ixtefen.reactpush.v1.load.BaseLoader
import com.ixtefen.reactpush.v4.config.PluginConfig
import com.ixtefen.reactpush.v4.download.BundleDownloader

/**
 * Downloads the plugins required on launch that are missing on disk.
 */
class LaunchPluginDownloader(
    private val pluginDownloader: BundleDownloader,
    private val manifestStore: BundleStore,
    private val reactBundleLoader: BaseLoader
) {
    /**
     * Built once from the same store, so the enabled check reads that store's config.
     */
    private val pluginConfig = PluginConfig(manifestStore)

    fun downloadPluginsOnLaunch() {
        IOExecutor.execute {
            if (pluginConfig.isEnabled) {
                // A null entry list skips the download; only entries whose isOnLaunch equals 1 are
                // kept, reduced to their names.
                val pluginNamesToDownload = manifestStore.manifest.bundleEntries
                    ?.filter { it.isOnLaunch == 1 }
                    ?.map { it.name }
                if (pluginNamesToDownload != null) {
                    val missingPlugins =
                        reactBundleLoader.getMissingBundles(pluginNamesToDownload)
                    // An empty result means every launch plugin is already present, so nothing is
                    // logged or downloaded.
                    if (missingPlugins.isNotEmpty()) {
                        DensityHelper.logger.info(
                            "Downloading plugins on launch: ${
                                TextUtils.join(
                                    ", ",
                                    missingPlugins
                                )
                            }"
                        )
                        pluginDownloader.downloadPlugins(
                            pluginNames = missingPlugins,
                            listener = LaunchDownloadListener(),
                            mode = 0
                        )
                    }
                }
            }
        }
    }
}
