/*
 * Supplies one template described by the model: it uses the cached copy when its md5 check passes
 * and downloads the template otherwise. start marks the function started and asks the cache
 * controller to check the resource. If the check fails, the cached directory is deleted and the
 * download runs on the thread pool; if it passes, full progress and completion are reported on the
 * pool. The download callback reports progress and completion codes, and it resets the resume
 * state on error or cancel. Every async step compares the generation it captured with the current
 * one, so results from a run that has since been stopped are dropped. When it completes, the
 * function removes itself from FunctionRegistry under its model key.
 */
package com.dalveren.sz.mediasdk.function

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionCallback
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import java.io.File

class SSZTemplateFunction(private val model: SSZMediaTemplateModel) : BaseFunction() {

    /**
     * The call in flight; each final callback and onStop set it back to null.
     */
    private var currentCall: DownloadCall? = null
    /**
     * Volatile because pool threads read it while onStop increments it.
     */
    @Volatile
    private var generation: Int = 0
    /**
     * startPosition and total go into the next request. On error or cancel, startPosition is reset
     * to 0 and total keeps the last max.
     */
    private var startPosition: Long = 0
    private var total: Long = 0

    private val mDownloadClient: DownloadClient by lazy {
        DownloadClient(ShopeeSdk.getModules().network.httpClient)
    }

    private fun postToThreadPool(runnable: Runnable) {
        // Runs the runnable on the shared ThreadExecutors pool, wrapped in SafeRunnableWrapper.
        ThreadExecutors.getInstance().execute(SafeRunnableWrapper(runnable))
    }

    private fun downloadTemplate() {
        if (model.fileUrl.isNullOrEmpty()) {
            // A missing or empty url ends the run with -3, the same code a download error gives.
            notifyCompleted(-3)
            return
        }

        // Null model fields become empty strings for the directory lookup and the request.
        val templateId = model.templateId ?: ""
        val fileUrl = model.fileUrl ?: ""
        val fileMd5 = model.fileMd5 ?: ""

        //目标目录
        val targetDir =
            SSZMediaCacheManager.getInstance(getContext()).controller.resourceDirtyPath(
                101,
                templateId,
            )

        // Downloads into the target directory, resumes from startPosition, checks the md5 and
        // unzips the file.
        val request = DownloadRequest.Builder().url(fileUrl).downloadDir(targetDir)
            .fileName(model.templateId)
            .startPosition(startPosition)
            .total(total).uuid(model.templateId).md5(fileMd5).setNeedUnZip(true)
            .resourceType(101).build()

        val downloadCall = mDownloadClient.newDownloadCall(request)
        mDownloadClient.enqueueCall(
            downloadCall,
            object : DownloadCallback {
                override fun onStart(id: String?) {
                }

                override fun onPause(id: String?, current: Long, max: Long) {
                }

                override fun onError(id: String?, current: Long, max: Long, e: Exception?) {
                    startPosition = 0
                    total = max
                    currentCall = null
                    notifyCompleted(-3)
                }

                override fun onCancel(id: String?, current: Long, max: Long) {
                    startPosition = 0
                    total = max
                    currentCall = null
                    notifyCompleted(1)
                }

                override fun onCompleted(id: String?, current: Long) {
                    currentCall = null
                    notifyCompleted()
                }

                override fun onProgress(id: String?, current: Long, max: Long) {
                    total = max
                    // For example, current 512 and max 2048 report 0.25.
                    notifyProgress(current.toFloat() / max.toFloat())
                }
            },
        )
        // Cancels any earlier call and keeps only the new one.
        currentCall?.cancel(true)
        currentCall = downloadCall
    }

    override fun onStop() {
        super.onStop()
        startPosition = 0
        total = 0
        // Raising generation makes callbacks captured before this stop return without acting.
        generation++
        currentCall?.cancel(true)
        currentCall = null
    }

    override fun isReady(): Boolean {
        // Always false, so isFunctionAvailable reports false for this function.
        return false
    }

    override fun onComplete(ret: Int) {
        super.onComplete(ret)
        // Removal works only if the function was registered with its model as the key.
        FunctionRegistry.unregisterFunction(model)
    }

    override fun start(callback: FunctionCallback?) {
        super.start(callback)

        // super.start runs before this guard even on a repeat call; the guard then blocks a second
        // cache check or download.
        if (isStarted()) {
            return
        }
        setStarted(true)
        // Async callbacks compare against this value to tell whether onStop ran in the meantime.
        val startGeneration = generation

        //判断是否有缓存模板文件，如果没有缓存或者md5改变了需要重新下载
        SSZMediaCacheManager.getInstance(getContext()).controller.useResourcePath(
            101,
            model.templateId,
            model.fileMd5,
            object : ISSZMediaCheckerCallback {
                override fun onCheckedFailed() {
                    // A check result that arrives after a stop is ignored.
                    if (startGeneration != generation) return
                    //检查模板md5失败(文件异常/buf)，清理模板资源，重新下载模板
                    val path = SSZMediaCacheManager.getInstance(getContext()).controller.useResourcePath(
                        101,
                        model.templateId,
                    )
                    // The whole cached template directory is removed before the new download.
                    FileUtils.deleteDir(File(path))
                    postToThreadPool(
                        Runnable {
                            // Checked again on the pool thread, because onStop may run between
                            // scheduling and execution.
                            if (startGeneration != generation) return@Runnable
                            downloadTemplate()
                            MediaLog.d(
                                "media_sdk",
                                "预下载开始",
                            )
                        },
                    )
                }

                override fun onCheckedSuccess(path: String) {
                    postToThreadPool(
                        Runnable {
                            if (startGeneration != generation) return@Runnable
                            // Full progress is reported before completion, so listeners see
                            // progress reach 1 for a cached copy too.
                            notifyProgress(1f)
                            notifyCompleted()
                        },
                    )
                }
            },
        )
    }

    fun getModel(): SSZMediaTemplateModel = model

    /**
     * Both setters feed the next request; onStop resets them to 0.
     */
    fun setStartPosition(position: Long) {
        startPosition = position
    }

    fun setTotal(total: Long) {
        this.total = total
    }
}
