/*
 * Runs a function whose readiness depends on a downloadable resource that the subclass builds in
 * createResource. On first use of mResource, the resource's download callback is wired up. It
 * forwards progress as a fraction and maps cancel, error and completion to result codes 1, -3 and
 * 0. start registers the listener and ignores repeat calls while started. It then either begins a
 * download when an update is needed, or completes at once with 0 if the local resource is
 * available and -1 otherwise. stop cancels the download through onStop.
 */
package com.dalveren.sz.mediasdk.function.base

import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.resource.bean.ResourceConfig
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource

/**
 * Resource handle capable function
 */
abstract class SSZResourceFunction : BaseFunction() {
    protected val mResource: SSZFunctionResource by lazy {
        prepareResource()
    }

    private fun prepareResource(): SSZFunctionResource {
        val resource = createResource()
        resource.downloadCallback = object : DownloadCallback {
            override fun onStart(taskId: String?) {
            }

            override fun onProgress(taskId: String?, doneSize: Long, allSize: Long) {
                // Progress is a fraction of the total: 250 of 1000 bytes reports 0.25.
                notifyProgress(doneSize.toFloat() / allSize)
            }

            override fun onPause(taskId: String?, doneSize: Long, allSize: Long) {
            }

            override fun onCancel(taskId: String?, doneSize: Long, allSize: Long) {
                notifyCompleted(1)
            }

            override fun onError(taskId: String?, doneSize: Long, allSize: Long, error: Exception?) {
                notifyCompleted(-3)
            }

            override fun onCompleted(taskId: String?, fileSize: Long) {
                notifyCompleted()
            }

        }
        return resource
    }

    override fun isReady(): Boolean {
        return mResource.isLocalResourceAvailable()
    }

    override fun onStop() {
        super.onStop()
        mResource.cancelDownload()
    }

    override fun applyConfig(resourceConfig: ResourceConfig) {
        super.applyConfig(resourceConfig)
        mResource.applyRemoteConfig(resourceConfig)
    }

    override fun start(listener: FunctionCallback?) {
        super.start(listener)
        // A second start while running only adds its listener, which then receives the result of
        // the run already under way.
        if (isStarted()) {
            return
        } else {
            setStarted(true)
        }
        if (mResource.isUpdateNeeded()) {
            startDownload()
        } else {
            if (isReady()) {
                notifyCompleted()
            } else {
                notifyCompleted(-1)
            }
        }
    }

    open fun getResourceStatus(): Int = mResource.resourceId

    protected abstract fun createResource(): SSZFunctionResource

    fun startDownload() {
        try {
            mResource.startDownload()
        } catch (e: Exception) {
            e.printStackTrace()
            notifyCompleted(-3)
        }
    }
}
