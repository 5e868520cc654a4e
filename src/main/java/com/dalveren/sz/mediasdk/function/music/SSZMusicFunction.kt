/*
 * Fetches a music track into the local resource cache, mirroring the magic effect download but for
 * a plain file. start runs once per instance: a file already on disk gives progress 1 and
 * completion at once, otherwise startDownload queues a request. The callback clears downloadCall
 * and reports completion with no code on success, 1 on cancel and -3 on error or a missing URL,
 * while onStop cancels any call still held.
 */
package com.dalveren.sz.mediasdk.function.music

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.util.MagicResourceUtil
import java.io.File

/**
 * 音乐资源的下载功能
 */
class SSZMusicFunction(private val param: SSZSameMusicConfig) : BaseFunction() {
    /**
     * Created lazily from the SDK's shared HTTP client, only when a download is actually needed.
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
        // super.start has already run; a second call returns here so the check and download happen
        // once.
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
        // With no URL the function finishes at once with code -3 and no request is made.
        if (param.musicUrl.isNullOrEmpty()) {
            notifyCompleted(-3)
            return
        }
        val uuid = param.musicId ?: ""
        val url = param.musicUrl ?: ""
        val cacheManager = SSZMediaCacheManager.getInstance(getContext())
        // Type code 104 selects the cache directory, and the same code is set on the request.
        val dirPath = cacheManager.controller.resourceDirtyPath(104, uuid)

        // The file is saved under the music id, is never unzipped and is requested with an empty
        // MD5 value.
        val downLoadRequest = DownloadRequest.Builder()
            .url(url)
            .downloadDir(dirPath)
            .fileName(uuid)
            .startPosition(0)
            .uuid(uuid)
            .setNeedUnZip(false)
            .md5("")
            .resourceType(104)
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
                // Float fraction of bytes received, e.g. 300 of 1200 gives 0.25.
                notifyProgress(finished.toFloat() / rangeEnd)
            }

            override fun onStart(path: String?) {
            }
        })
        // Any earlier call still held is cancelled before the new one replaces it, so onStop
        // always targets the latest.
        downloadCall?.cancel(true)
        downloadCall = call
    }

    override fun isReady(): Boolean {
        // Ready only when the path resolved from the music id exists; a null path is replaced by
        // an empty one.
        val magicFilePath = MagicResourceUtil.getEffectResourcePath(param.musicId)
        return File(magicFilePath ?: "").exists()
    }
}
