package com.dalveren.diskusagemanager

import android.content.Context
import android.os.StatFs
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.data.CleanUpReason
import com.dalveren.diskusagemanager.data.DiskCleanUpData
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the app's disk use in bounds: features register a callback for the folders they fill; when the
 * device is short of space every callback cleans up, otherwise the ones that ask for it do.
 */
object DiskUsageManager : DiskCleanUpCallbackProvider {
    /** Free space below which the device counts as short of space: 10 % of the data partition, at most 500 MB. */
    private const val LOW_STORAGE_RATIO = 0.1
    private const val LOW_STORAGE_CAP_BYTES = 500L * 1024 * 1024

    /** A feature's folders and how to clean them. */
    interface DiskCleanUpCallback {
        fun getName(): String

        fun getDirectories(): List<String>

        /** Whether the feature wants its folders cleaned even with enough space free. */
        fun shouldCleanActively(): Boolean

        fun cleanup(reason: CleanUpReason): Unit = cleanup(DiskCleanUpData(reason))

        fun cleanup(cacheSizeLimit: DiskCleanUpData): Unit = cleanup(cacheSizeLimit.reason)
    }

    private val callbacks = CopyOnWriteArrayList<DiskCleanUpCallback>()

    /** Makes this the registry features find through the service router, and registers the app's callbacks. */
    fun init(appCallbacks: List<DiskCleanUpCallback>) {
        ServiceRouter.register(DiskCleanUpCallbackProvider::class.java, this)
        register(appCallbacks)
    }

    override fun register(callbacks: List<DiskCleanUpCallback>) {
        callbacks.filter { new -> this.callbacks.none { it.getName() == new.getName() } }
            .forEach { this.callbacks.add(it) }
    }

    fun getCallbacks(): List<DiskCleanUpCallback> = callbacks.toList()

    /** The bytes each registered feature's folders take, by the feature's name. */
    fun getUsage(): Map<String, Long> = callbacks.associate { callback ->
        callback.getName() to callback.getDirectories().filter { it.isNotEmpty() }.sumOf { folderSize(File(it)) }
    }

    /** Runs the clean-up the device's free space calls for; call it off the main thread. */
    fun cleanUpIfNeeded(context: Context) {
        val stat = StatFs(context.filesDir.absolutePath)
        val wanted = minOf((stat.totalBytes * LOW_STORAGE_RATIO).toLong(), LOW_STORAGE_CAP_BYTES)
        if (stat.availableBytes < wanted) {
            cleanUp(DiskCleanUpData(CleanUpReason.LowStorage, wanted))
        } else {
            callbacks.filter { it.shouldCleanActively() }.forEach { it.cleanup(DiskCleanUpData(CleanUpReason.Scheduled)) }
        }
    }

    /** Every registered feature cleans up; one failing does not stop the others. */
    fun cleanUp(data: DiskCleanUpData) {
        callbacks.forEach { runCatching { it.cleanup(data) } }
    }

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()
}
