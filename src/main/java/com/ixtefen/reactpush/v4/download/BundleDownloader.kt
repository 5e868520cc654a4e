/*
 * Downloads and installs zipped plugin bundles, with one download per plugin shared by every
 * caller that asks for it. downloadPlugins wraps each requested plugin in a progress listener and
 * passes it to startDownload. startDownload registers the listener in pendingListeners and queues
 * a DownloadTask on IOExecutor when it is the first one waiting. The task reuses a zip already on
 * disk if its MD5 matches; otherwise it starts a BundleInstaller that is tracked in
 * activeDownloads. Both paths end in verifyBundleFile, whose result PluginListener passes to every
 * pending listener, while a separate thread waits on a latch for each plugin to end.
 */
package com.ixtefen.reactpush.v4.download

import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ProgressListener
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.DensityHelper
import com.ixtefen.reactpush.store.BundleStore
import com.ixtefen.reactpush.util.BundleInstaller
import com.ixtefen.reactpush.util.Downloader
import com.ixtefen.reactpush.util.FileUtil
import com.ixtefen.reactpush.util.IOExecutor
import com.ixtefen.reactpush.util.Md5Utils
import com.ixtefen.reactpush.v0.SyncCallback
import com.ixtefen.reactpush.v0.SyncController
import com.ixtefen.reactpush.v1.load.BaseLoader
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import okhttp3.Call
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

/**
 * Bundles are unzipped into path and zips are written to downloadPath, each file named after its
 * plugin with a .bundle or .zip suffix.
 */
class BundleDownloader(
    private val bundleLoader: BaseLoader,
    private val path: String,
    private val downloadPath: String,
    private val store: BundleStore,
    private val syncPipeline: SyncController,
) {
    
    /**
     * Callbacks for one download request; progress is passed as a whole percentage.
     */
    interface DownloadListener {
        fun onSuccess()
        fun onProgress(progress: Int)
        fun onFailure(exception: Exception)
    }
    
    /**
     * Holds the listener this request registered for each plugin name, so cancel withdraws only
     * those entries and leaves other requests' listeners in place.
     */
    inner class DownloadHandle internal constructor(
        private val listenerMap: Map<String, DownloadListener>
    ) {
        /**
         * Cancel download for all associated plugins,
         * whose only one listener is this.
         */
        fun cancel() {
            // A plugin's installer is cancelled only once its last listener is gone, so a download
            // that another request still waits on keeps running; a plugin with no recorded
            // listeners counts as having none.
            for ((pluginName, listener) in listenerMap) {
                val hasNoListener = removeListenerEntry(pluginName, listener)
                if (!hasNoListener) {
                    continue
                }
                synchronized(activeDownloads) {
                    activeDownloads.remove(pluginName)?.cancel()
                }
            }
        }
    }
    
    /**
     * Forwards one plugin's download events to every listener pending under that name at the time
     * of the event.
     */
    private inner class PluginListener(private val pluginName: String) : DownloadListener {
        
        /**
         * Success and failure remove the list, so the next addListener for the plugin sees it
         * empty and schedules a fresh task; progress only reads the list and keeps the listeners
         * registered.
         */
        private fun takeListeners(remove: Boolean): List<DownloadListener>? {
            return synchronized(pendingListeners) {
                if (remove) {
                    pendingListeners.remove(pluginName)
                } else {
                    pendingListeners[pluginName]
                }
            }
        }
        
        override fun onSuccess() {
            val listeners = takeListeners(true)
            listeners?.onEach { listener ->
                listener.onSuccess()
            }
        }
        
        override fun onProgress(progress: Int) {
            val listeners = takeListeners(false)
            listeners?.onEach { listener ->
                listener.onProgress(progress)
            }
        }
        
        override fun onFailure(exception: Exception) {
            val listeners = takeListeners(true)
            listeners?.onEach { listener ->
                listener.onFailure(exception)
            }
        }
    }
    
    /**
     * Runs on IOExecutor once for each scheduled plugin; force is handed to BundleInstaller and is
     * true only when the request came in with mode 1.
     */
    private inner class DownloadTask(
        private val pluginName: String,
        private val plugin: Plugin,
        private val mode: Int,
        private val force: Boolean
    ) : Runnable {
        override fun run() {
            val zipFile = File(downloadPath, "${pluginName}.zip")
            val bundleFile = File(path, "${pluginName}.bundle")
            val listener = PluginListener(pluginName)
            // These mutable boxes let the run method, the progress listener and the download
            // callback read and update the same timings and byte counts.
            val startTimeMs = Ref.LongRef()
            val unzipStartTimeMs = Ref.LongRef()
            val compressedBytes = Ref.LongRef()
            val downloadedBytes = Ref.LongRef()
            
            try {
                // A zip left from an earlier run is unzipped directly when its MD5 matches, which
                // skips the network; verifyBundleFile then notifies the listeners, and the return
                // skips the download below.
                if (Md5Utils.checksumMatches(zipFile, plugin.zipMd5)) {
                    unzipStartTimeMs.element = System.currentTimeMillis()
                    FileUtil.unzip(zipFile, path)
                    verifyBundleFile(pluginName, plugin, listener)
                    DensityHelper.eventTracker.trackProgress(
                        pluginName,
                        false,
                        unzipStartTimeMs.element,
                        System.currentTimeMillis()
                    )
                    return
                }
            } catch (ex: Exception) {
                // If unzipping or verification throws, the partly written bundle is deleted and
                // control falls through to a fresh download; the unzip timing is tracked only if
                // unzipping had already started.
                FileUtil.deleteFiles(bundleFile)
                DensityHelper.logger.error(ex)
                if (unzipStartTimeMs.element != 0L) {
                    DensityHelper.eventTracker.trackProgress(
                        pluginName,
                        false,
                        unzipStartTimeMs.element,
                        System.currentTimeMillis()
                    )
                }
            } finally {
                // Runs on both the early return and the fall-through, so the local zip is removed
                // before BundleInstaller writes a new one at the same path.
                FileUtil.deleteFiles(zipFile)
            }
            
            val installer = BundleInstaller(
                OkHttpClientProvider.getOkHttpClient(),
                zipFile.path,
                path,
                plugin.zipUrl,
                ZipDownloadCallback(
                    listener,
                    zipFile,
                    bundleFile,
                    compressedBytes,
                    startTimeMs,
                    unzipStartTimeMs
                ),
                force,
                DownloadProgressListener(
                    listener,
                    compressedBytes,
                    downloadedBytes,
                    startTimeMs,
                    unzipStartTimeMs
                )
            )
            startTimeMs.element = System.currentTimeMillis()
            // Registering the installer lets DownloadHandle.cancel and a later mode 1 request find
            // it; the callbacks remove it again when the download ends.
            synchronized(activeDownloads) {
                activeDownloads[pluginName] = installer
            }
            installer.start()
        }

        /**
         * Maps byte progress onto 0 to 90 of the plugin's reported percentage; for example, 512 of
         * 1024 bytes gives 50, which is reported as 45.
         */
        private inner class DownloadProgressListener(
            private val listener: PluginListener,
            private val compressedBytes: Ref.LongRef,
            private val downloadedBytes: Ref.LongRef,
            private val startTimeMs: Ref.LongRef,
            private val unzipStartTimeMs: Ref.LongRef,
        ) : ProgressListener {
            
            override fun onProgress(
                currentBytes: Long,
                totalBytes: Long,
                done: Boolean
            ) {
                // The total from the first callback is kept as the compressed size, which is
                // reported when the download fails.
                if (compressedBytes.element == 0L) {
                    compressedBytes.element = totalBytes
                }
                
                val progress = (currentBytes * 100 / totalBytes)
                listener.onProgress((progress.toFloat() * 0.9f).roundToInt())
                
                // The download-complete event is recorded only once, guarded by downloadedBytes,
                // but unzipStartTimeMs is reset on every callback at 100, so unzip timing starts
                // at the last of them.
                if (progress >= 100) {
                    if (downloadedBytes.element == 0L) {
                        downloadedBytes.element = totalBytes
                        
                        DensityHelper.eventTracker.trackDownloadProgress(
                            pluginName,
                            true,
                            totalBytes,
                            startTimeMs.element,
                            System.currentTimeMillis(),
                            mode
                        )
                    }
                    unzipStartTimeMs.element = System.currentTimeMillis()
                }
            }
        }

        /**
         * Ends a BundleInstaller run: it removes the installer from activeDownloads, then either
         * verifies the extracted bundle or reports the failure.
         */
        private inner class ZipDownloadCallback(
            private val listener: PluginListener,
            private val zipFile: File,
            private val bundleFile: File,
            private val compressedBytes: Ref.LongRef,
            private val startTimeMs: Ref.LongRef,
            private val unzipStartTimeMs: Ref.LongRef,
        ) : Downloader.DownloadListener {

            override fun onDownloaded(file: File) {
                synchronized(activeDownloads) {
                    activeDownloads.remove(pluginName)
                }
                
                // verifyBundleFile itself notifies the listeners of success or of an MD5 mismatch;
                // here an IOException is only logged and tracked as a failed unzip, and the zip is
                // deleted either way.
                try {
                    verifyBundleFile(
                        pluginName,
                        plugin,
                        listener
                    )

                    DensityHelper.eventTracker.trackProgress(
                        pluginName,
                        true,
                        unzipStartTimeMs.element,
                        System.currentTimeMillis()
                    )
                }
                catch (ex: IOException) {
                    DensityHelper.logger.error(ex)
                    DensityHelper.eventTracker.trackProgress(
                        pluginName,
                        false,
                        unzipStartTimeMs.element,
                        System.currentTimeMillis()
                    )
                }
                finally {
                    FileUtil.deleteFiles(zipFile)
                }
            }

            override fun onFailed(
                call: Call?,
                ex: java.lang.Exception?
            ) {
                synchronized(activeDownloads) {
                    activeDownloads.remove(pluginName)
                }
                // A null exception from the installer is replaced by one naming the zip URL, so
                // listeners receive a non-null exception.
                listener.onFailure(ex ?: Exception(
                    "Failed to download: ${plugin.zipUrl}"
                ))
                
                // Both the zip and any partly extracted bundle are removed, so a later run does
                // not find partial files.
                FileUtil.deleteFiles(zipFile)
                FileUtil.deleteFiles(bundleFile)
                
                // compressedBytes is still 0 here if no progress callback arrived before the
                // failure.
                DensityHelper.eventTracker.trackDownloadProgress(
                    pluginName,
                    false,
                    compressedBytes.element,
                    startTimeMs.element,
                    System.currentTimeMillis(),
                    mode
                )
            }
        }
    }
    
    /**
     * Listeners waiting on each plugin's download, keyed by plugin name and guarded by
     * synchronizing on the map itself; a non-empty list means a download for that plugin has been
     * scheduled.
     */
    private val pendingListeners = HashMap<String, MutableList<DownloadListener>>()
    /**
     * Installers that are currently registered, keyed by plugin name and guarded by their own
     * lock, which is taken separately from the pendingListeners lock.
     */
    private val activeDownloads = HashMap<String, BundleInstaller>()
    
    /**
     * Add listener to a plugin, to be notified when this plugin has downloaded.
     * @return true if the download for this plugin hasn't been scheduled, false if otherwise.
     */
    private fun addListener(pluginName: String, listener: DownloadListener): Boolean {
        return synchronized(pendingListeners) {
            val listeners = pendingListeners.getOrPut(pluginName) { ArrayList() }
            val shouldInitiate = listeners.isEmpty()
            listeners.add(listener)
            shouldInitiate
        }
    }
    
    /**
     * Returns true when no listener remains for the plugin, including when none was ever
     * registered; an emptied list stays in the map, and addListener treats it the same as a
     * missing one.
     */
    private fun removeListenerEntry(pluginName: String, listener: DownloadListener): Boolean {
        synchronized(pendingListeners) {
            val listeners = pendingListeners[pluginName]
            if (listeners.isNullOrEmpty()) {
                return true
            }
            listeners.remove(listener)
            return listeners.isEmpty()
        }
    }
    
    /**
     * Mode 1 is treated as a user request: an installer still registered for the plugin is asked
     * to cancel, and the new task is created with force set. A plugin missing from the loaded
     * manifest fails this listener at once, and nothing is scheduled.
     */
    private fun startDownload(pluginName: String, listener: DownloadListener, mode: Int) {
        val manifest = bundleLoader.manifest
        val plugin = manifest?.findPlugin(pluginName)
        if (plugin == null) {
            listener.onFailure(IllegalStateException(
                "Manifest hasn't been loaded or is malformed"
            ))
            return
        }
        
        val isUserRequest = mode == 1
        val shouldSchedule = AtomicBoolean(false)
        if (isUserRequest) {
            synchronized(activeDownloads) {
                val task = activeDownloads[pluginName]
                if (task?.cancel() == true) {
                    DensityHelper.logger.debug("Cancelled $pluginName's download")
                    activeDownloads.remove(pluginName)
                } else if (task != null) {
                    DensityHelper.logger.debug(
                        "Cannot reschedule download for $pluginName as it is already downloaded"
                    )
                    shouldSchedule.set(false)
                }
                shouldSchedule.set(true)
            }
            
            if (!shouldSchedule.get()) {
                return
            }
        }
        
        // For other modes a task is queued only when this listener is the first one waiting for
        // the plugin; later callers join the existing list and receive its events.
        if (addListener(pluginName, listener) || shouldSchedule.get()) {
            IOExecutor.execute(DownloadTask(
                pluginName,
                plugin,
                mode,
                force = isUserRequest
            ))
        }
    }

    /**
     * Compares the extracted bundle's MD5 with the manifest value. On a match, the file's
     * modification time is saved in the bundle state before listeners hear of success; otherwise
     * listeners get a SecurityException and the bundle is deleted.
     */
    private fun verifyBundleFile(
        pluginName: String,
        plugin: com.ixtefen.reactpush.data.Plugin,
        listener: PluginListener
    ) {
        DensityHelper.logger.debug("Verifying $pluginName's bundle file: Start")

        val bundleFile = File(path).resolve("$pluginName.bundle")

        if (Md5Utils.checksumMatches(bundleFile, plugin.bundleMd5)) {
            val state = store.bundleState
            state.setBundleModifiedTime(pluginName, bundleFile.lastModified())
            store.saveBundleState(state)
            listener.onSuccess()
            DensityHelper.logger.debug("Verifying $pluginName's bundle file: Success")
        } else {
            DensityHelper.logger.debug("Verifying $pluginName's bundle file: Failure")
            listener.onFailure(SecurityException("$pluginName has invalid MD5"))
            FileUtil.deleteFiles(bundleFile)
        }
    }

    /**
     * Adapts one plugin's events to a combined request: when the plugin ends it counts the shared
     * latch down once, and a failure clears success and stores its exception for the waiting
     * thread.
     */
    private class PluginProgressListener(
        private val index: Int,
        private val array: AtomicIntegerArray,
        private val pluginNames: List<String>,
        private val listener: DownloadListener,
        private val latch: CountDownLatch,
        private val error: Ref.ObjectRef<Exception>,
        private val success: AtomicBoolean
    ) : DownloadListener {
        override fun onSuccess() {
            latch.countDown()
        }

        /**
         * Reports the average of every plugin's latest progress; with two plugins at 90 and 45,
         * the listener gets 135 / 2 = 67 by integer division.
         */
        override fun onProgress(progress: Int) {
            array.set(index, progress)
            var total = 0
            (pluginNames.indices).onEach { pos ->
                total += array.get(pos)
            }
            listener.onProgress(total / pluginNames.size)
        }

        override fun onFailure(exception: Exception) {
            // When several plugins fail, the exception stored last is the one reported.
            error.element = exception
            success.set(false)
            latch.countDown()
        }
    }

    /**
     * For an empty list, success is reported at once and null is returned; otherwise the returned
     * handle lets the caller withdraw its listeners.
     */
    fun downloadPlugins(
        pluginNames: List<String>,
        listener: DownloadListener,
        mode: Int = 1
    ): DownloadHandle? {
        if (pluginNames.isEmpty()) {
            listener.onSuccess()
            return null
        }

        // The latch counts one per plugin name, success starts true until a failure clears it, and
        // error holds a generic exception for the case where none is stored.
        val downloadedProgress = AtomicIntegerArray(pluginNames.size)
        val latch = CountDownLatch(pluginNames.size)
        val success = AtomicBoolean(true)
        val error = Ref.ObjectRef<Exception>()
        error.element = Exception("Failed to download plugin(s)")

        // The waiter thread blocks until every plugin has ended, so the final onSuccess or
        // onFailure is called from this thread and not from a download thread.
        Thread {
            try {
                latch.await()
                if (success.get()) {
                    listener.onSuccess()
                    // After success, a sync is requested only when the store reports a non-empty
                    // updated manifest; the sync callback ignores all its events.
                    val updatedManifest = store.updatedManifest

                    if (!updatedManifest.isEmpty()) {
                        syncPipeline.requestSync(object : SyncCallback {
                            override fun onStart() {
                            }
                            override fun onComplete(hasError: Boolean) {
                            }
                            override fun onFailure(e: Exception) {
                            }
                        })
                    }
                } else {
                    listener.onFailure(error.element)
                }
            } catch (e: InterruptedException) {
                listener.onFailure(e)
            }
        }.start()

        // Positions follow the order of pluginNames, which gives each plugin its own slot in
        // downloadedProgress.
        val listenerMap = HashMap<String, DownloadListener>()
        var pos = 0
        for (pluginName in pluginNames) {
            val pluginListener = PluginProgressListener(
                pos++,
                downloadedProgress,
                pluginNames,
                listener,
                latch,
                error,
                success
            )
            listenerMap[pluginName] = pluginListener
            startDownload(pluginName, pluginListener, mode)
        }

        return DownloadHandle(listenerMap)
    }
}
