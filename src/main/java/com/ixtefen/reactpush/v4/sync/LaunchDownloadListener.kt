package com.ixtefen.reactpush.v4.sync

import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.v4.download.BundleDownloader

/**
 * Logs the outcome of launch plugin downloads; progress updates are ignored.
 */
class LaunchDownloadListener : BundleDownloader.DownloadListener {
    /**
     * Failures are only logged; the caller is not notified and nothing retries.
     */
    override fun onFailure(exception: Exception) {
        DensityHelper.logger.error(exception)
    }

    override fun onProgress(progress: Int) {
        // noop
    }

    override fun onSuccess() {
        DensityHelper.logger.info("Plugins downloaded successfully.")
    }
}
