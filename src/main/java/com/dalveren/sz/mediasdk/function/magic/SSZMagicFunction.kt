/*
 * Makes a magic effect's resource available locally, downloading it when absent and reporting
 * through BaseFunction's progress and completion calls. start runs once per instance: it either
 * reports full progress and completion at once when isReady finds the file, or calls
 * startDownload. Each download outcome becomes a completion code: none on success, 1 on cancel, -3
 * on error or a missing URL. downloadCall holds the running call so onStop can cancel it.
 */
package com.dalveren.sz.mediasdk.function.magic

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.util.MagicResourceUtil
import java.io.File

/**
 * 魔法特效资源的下载功能
 */
class SSZMagicFunction(private val param: SSZMediaMagicModel) : BaseFunction() {

    /**
     * Built on first use from the SDK's shared HTTP client, so no client is created when the
     * resource is already ready.
     */
    private val mDownloadClient by lazy {
        DownloadClient(ShopeeSdk.getModules().network.httpClient)
    }

    // 下载任务
    private var downloadCall: DownloadCall? = null

    override fun onStop() {
        super.onStop()
        downloadCall?.cancel(true)
        downloadCall = null
    }

    override fun start(callback: FunctionCallback?) {
        super.start(callback)
        // super.start has already run with the callback, but once started, later calls stop here
        // so only one check or download happens.
        if (isStarted()) return
        setStarted(true)
        if (isReady()) {
            notifyProgress(1f)
            notifyCompleted()
        } else {
            startDownload()
        }
    }

    private fun startDownload() {
        if (param.magicZipUrl.isNullOrEmpty()) {
            notifyCompleted(-3)
            return
        }
        val uuid = param.magicId ?: ""
        val url = param.magicZipUrl ?: ""
        val md5 = param.magicZipMD5 ?: ""
        val cacheManager = SSZMediaCacheManager.getInstance(getContext())
        // The same type code 102 picks the cache directory here and is set on the request below.
        val dirPath = cacheManager.controller.resourceDirtyPath(102, uuid)
        // The entity supplies the saved file name and the unzip choice, which is on only when
        // getNeedUnzip() returns 1.
        val magicSticker = SSZMediaMagicEffectEntity(param)
        val downLoadRequest = DownloadRequest.Builder()
            .url(url)
            .downloadDir(dirPath)
            .fileName(magicSticker.getFileName())
            .startPosition(0)
            .uuid(uuid)
            .setNeedUnZip(magicSticker.getNeedUnzip() == 1)
            .md5(md5)
            .resourceType(102)
            .build()
        val call: DownloadCall = mDownloadClient.newDownloadCall(downLoadRequest)
        mDownloadClient.enqueueCall(call, object : DownloadCallback {
            override fun onCancel(path: String?, finished: Long, rangeEnd: Long) {
                downloadCall = null
                notifyCompleted(1)
            }

            override fun onCompleted(path: String?, finished: Long) {
                downloadCall = null
                notifyCompleted()
            }

            override fun onError(
                path: String?,
                finished: Long,
                rangeEnd: Long,
                e: java.lang.Exception?
            ) {
                downloadCall = null
                notifyCompleted(-3)
            }

            override fun onPause(path: String?, finished: Long, rangeEnd: Long) {
            }

            override fun onProgress(path: String?, finished: Long, rangeEnd: Long) {
                // Fraction done as a float, e.g. 512 of 2048 bytes gives 0.25.
                notifyProgress(finished.toFloat() / rangeEnd)
            }

            override fun onStart(path: String?) {
            }
        })
        // The reference is stored after enqueueing; any call already held is cancelled first so
        // only the newest is tracked.
        downloadCall?.cancel(true)
        downloadCall = call
    }

    /**
     * Ready only when the path resolved from the model exists on disk; a null path is replaced by
     * an empty one.
     */
    override fun isReady(): Boolean {
        val magicFilePath = MagicResourceUtil.getMagicFilePath(param)
        return File(magicFilePath ?: "").exists()
    }
}
