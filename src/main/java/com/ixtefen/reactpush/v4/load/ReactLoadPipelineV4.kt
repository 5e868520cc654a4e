/*
 * Loads required sub-bundles, first downloading any missing plugins on demand when they are not
 * all loaded. After a successful download, the bundles are loaded on the callback's thread, which
 * blocks on a latch until the loader's callback fires, and then the local sync is finished. In
 * both branches, listeners hear notifyReady before finishLocalSync runs. In the download branch,
 * onBundlesReady with the download handle is also delivered on the UI thread.
 */
package com.ixtefen.reactpush.v4.load

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.v0.BundleUnzipper
import com.ixtefen.reactpush.v0.LoadListener
import com.ixtefen.reactpush.v0.UpdateChecker
import com.ixtefen.reactpush.v1.load.BaseLoader
import com.ixtefen.reactpush.v1.load.ReactBundleLoader
import com.ixtefen.reactpush.v4.download.BundleDownloader
import com.ixtefen.reactpush.v4.download.BundleDownloader.DownloadHandle
import com.ixtefen.reactpush.v4.download.BundleDownloader.DownloadListener
import java.util.concurrent.CountDownLatch

class ReactLoadPipelineV4(
    manifestStore: BundleStore,
    bundleVerifier: UpdateChecker,
    bundleLoader: BaseLoader,
    unpacker: BundleUnzipper,
    private val pluginDownloader: BundleDownloader,
    context: Context,
    path: String
) : ReactBundleLoader(
    manifestStore,
    bundleVerifier,
    bundleLoader,
    unpacker,
    context,
    path
) {
    /**
     * The sync is marked successful and the state is persisted before listeners are notified, and
     * the unzipper starts only after notifyFinished.
     */
    @Suppress("LocalVariableName")
    private fun finishLocalSync(state: BundleState, listener: LoadListener) {
        state.setSyncLocalSuccess()
        store.saveBundleState(state)
        notifyFinished(listener)
        unzipper.start()
    }

    private fun loadBundlesBlocking(bundleNames: List<String>, listener: LoadListener, updated: Boolean) {
        // The count of 1 means the first onLoaded releases the wait, and any further calls change
        // nothing.
        val latch = CountDownLatch(1)
        // The callback is installed before requestLoad, so a load that completes synchronously
        // still releases the latch before await.
        manifestHelper.setCallback(CallbackAdapter { latch.countDown() })
        manifestHelper.requestLoad(bundleNames)
        try {
            latch.await()
        } catch (e: InterruptedException) {
            DensityHelper.logger.error(e)
            e.printStackTrace()
        }
        notifyReady(listener)
        // The callback is cleared after notifyReady, so later loads through manifestHelper no
        // longer reach this latch.
        manifestHelper.setCallback(null)
        notifyFirstLoad(listener)
    }

    @Suppress("LocalVariableName")
    private fun postBundlesReady(
        listener: LoadListener,
        bundleNames: List<String>,
        handle: DownloadHandle?,
        updated: Boolean
    ) {
        UiThreadUtil.runOnUiThread(
            NotifyRunnable(
                listener,
                bundleNames,
                handle,
                updated
            )
        )
    }

    @Suppress("LocalVariableName")
    override fun onLoad(
        listener: LoadListener,
        requiredBundles: List<String>,
        state: BundleState,
        updated: Boolean
    ) {
        DensityHelper.logger.debug("Request to load sub-bundles: ${requiredBundles.joinToString()}")

        // Fast path: the required bundles are already loaded, so no download or blocking wait is
        // needed.
        if (manifestHelper.areBundlesLoaded(requiredBundles)) {
            // Bundles are already ready, notify and continue local sync
            DensityHelper.logger.debug("All bundles are ready")
            notifyReady(listener)

            finishLocalSync(state, listener)
        } else {
            // On-demand downloading for plugins
            val missingBundles = manifestHelper.getMissingBundles(requiredBundles)
            DensityHelper.logger.info("Downloading plugins on-demand: ${missingBundles.joinToString()}")
            val handle = pluginDownloader.downloadPlugins(
                missingBundles,
                object : DownloadListener {
                    override fun onFailure(exception: Exception) {
                        DensityHelper.logger.error(exception)
                        // On failure, only failure is reported; the state is not saved and the
                        // unzipper is not started.
                        notifyFailed(listener)
                    }

                    override fun onProgress(progress: Int) {
                        notifyProgress(listener, progress)
                    }

                    override fun onSuccess() {
                        // This call blocks until the loader signals completion, and only then does
                        // finishLocalSync save the state and start the unzipper.
                        loadBundlesBlocking(requiredBundles, listener, updated)
                        finishLocalSync(state, listener)

                        DensityHelper.logger.info("Plugins downloaded successfully.")
                    }
                })
            // This is posted once downloadPlugins returns, independent of onSuccess or onFailure.
            // The updated flag is true only if some bundles were missing and the stored state's
            // hasAllBundles reports them all; an empty missing list gives false.
            postBundlesReady(
                listener,
                requiredBundles,
                handle,
                missingBundles.isNotEmpty() && store.bundleState.hasAllBundles(missingBundles)
            )
        }
    }

    /**
     * Captures the arguments at posting time so onBundlesReady can run later on the UI thread with
     * those values.
     */
    private class NotifyRunnable(
        private val listener: LoadListener,
        private val bundleNames: List<String>,
        private val handle: DownloadHandle?,
        private val updated: Boolean
    ) :
        Runnable {
        override fun run() {
            listener.onBundlesReady(bundleNames, handle, updated)
        }
    }
}
