/*
 * A disk-usage callback for the media SDK's caches. It reports the resource root, the app data
 * directory and the effect SDK's model directory next to it. Any cleanup trims the public resource
 * cache so that the cache plus the model directory fit under the cache's maxSize.
 * shouldCleanActively reports whether that combined size has reached maxSize. maxSize and the
 * model size are in MB, while currentSize is in bytes and is converted to MB at each use.
 */
package com.dalveren.sz.mediasdk.diskusage

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanUpReason
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.helper.SSZMediaCachePathHelper
import com.dalveren.sz.mediasdk.mediautils.cache.record.CacheTrimListener
import com.dalveren.sz.mediasdk.mediautils.cache.record.SSZMediaCachePubResourceManager
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import java.io.File
import kotlin.io.FileWalkDirection
import com.dalveren.sz.mmceffectsdk.effectmanager.download.MMCEffectHttpDownloadMannager

class SSZMediaDiskUsageCallback : DiskUsageManager.DiskCleanUpCallback {



    /**
     * Every reason trims the same way. The target is maxSize less the model dir size, both in MB,
     * scaled to bytes, so 200 less 50 becomes 157,286,400. The result is only logged through the listener.
     */
    override fun cleanup(reason: CleanUpReason) {

        // If the model directory alone is larger than maxSize, coerceAtLeast makes the target 0
        // bytes, so the trim aims to empty the whole cache.
        Logger2.d("SSZMediaDiskUsageCallback: ", "cleanup()")
        // 将公共资源缓存裁剪到上限大小
        SSZMediaCacheManager.getInstance()
            .controller.trimToSize(
                ((SSZMediaCachePubResourceManager.getInstance().maxSize - getSTModelDirSize()) * 1024 * 1024).toFloat().coerceAtLeast(0f),  //maxValue
                true,
                object : CacheTrimListener {
                    // currentSize is logged in MB, so 104,857,600 bytes shows as 100.0.
                    override fun onTrimSuccess() {
                        Logger2.i(
                            TAG,
                            " SSZMediaDiskUsageCallback cleanup trimToSize success cur size " +
                                    SSZMediaCachePubResourceManager.getInstance().currentSize / (1024 * 1024F)
                        )
                    }

                    override fun onTrimFailed() {
                        Logger2.i(TAG, " SSZMediaDiskUsageCallback cleanup trimToSize failed")
                    }
                })
    }

    override fun getDirectories(): List<String> {
        val rootDir = SSZMediaCachePathHelper.getInstance().resourceRootFile.absolutePath
        val appDir = SSZMediaCachePathHelper.getInstance().appDataFile.absolutePath
        // An empty appDir leaves the third entry as an empty string rather than dropping it.
        var amlodaDir = ""
        if (!appDir.isNullOrEmpty()) {
            amlodaDir = effectSdkDir(appDir)
        }
        val directories = listOf(rootDir, appDir, amlodaDir)

        Logger2.d("SSZMediaDiskUsageCallback: ", "getDirectories() = $directories")
        return directories
    }


    private fun getSTModelDirSize(): Double { //单位MB
        // find returns the model path unchanged when it is listed. An empty path is found as ""
        // and counts as empty, so the size is then 0 MB.
        if (getDirectories().find { it == getSTModelDir() }.isNullOrEmpty()) {
            Logger2.w(TAG, " getSTModelDirSize dir empty")
            return 0.0
        }
        // The total is File.length summed over every walked entry, the directories themselves
        // included.
        val directorySize =
            File(getSTModelDir()).walk(FileWalkDirection.TOP_DOWN).map { it.length() }.sum()
        // For example, 52,428,800 bytes gives 50.0 MB.
        val retValue = directorySize.toDouble() / (1024 * 1024F)
        Logger2.i(TAG, " getSTModelDirSize directorySize:${retValue}")
        return retValue
    }

    override fun shouldCleanActively(): Boolean { //是否主动清理磁盘
        // The public cache's record (and its size limit) is set up with the cache's controller.
        SSZMediaCacheManager.getInstance().controller
        // The total is in MB, for example a 60 MB model directory plus 146,800,640 bytes of cache
        // gives 200.0.
        val curTotleResSize =
            getSTModelDirSize() + SSZMediaCachePubResourceManager.getInstance().currentSize / (1024 * 1024F)
        Logger2.i(TAG, " shouldCleanActively curTotleResSize${curTotleResSize} retfalse")
        // With that 200.0 total and a maxSize of 200, the result is true, because reaching the
        // limit counts.
        return curTotleResSize >= SSZMediaCachePubResourceManager.getInstance().maxSize
    }

    override fun getName(): String {
        return "media_sdk"
    }

    /**
     * The path is built exactly as the third entry of getDirectories, so the membership check in
     * getSTModelDirSize matches it.
     */
    private fun getSTModelDir(): String {
        val appDir = SSZMediaCachePathHelper.getInstance().appDataFile.absolutePath
        val dir = if (!appDir.isNullOrEmpty()) effectSdkDir(appDir) else ""
        Logger2.i(TAG," getSTModelDir effectSdk dir $dir")
        return dir
    }


    /** The effect SDK's (ST) models folder, `<files>/effect_sdk`, beside the media SDK's `<files>/ShopeeMedia`. */
    private fun effectSdkDir(appDir: String): String =
        File(File(appDir).parentFile, MMCEffectHttpDownloadMannager.PRE_PATH).absolutePath

    /**
     * TAG is set when the object is built, before any method that logs with it can run.
     */
    private val TAG = SSZMediaDiskUsageCallback::class.java.simpleName

}
