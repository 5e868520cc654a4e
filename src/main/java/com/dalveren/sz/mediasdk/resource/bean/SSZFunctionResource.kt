/*
 * Tracks one downloadable resource. It keeps the MD5 of the copy last confirmed locally in shared
 * preferences, keyed by the resource id, and takes the remote URL and MD5 from a ResourceConfig.
 * isUpdateNeeded and isLocalResourceAvailable ask the media cache whether a file exists under a
 * given MD5. startDownload fetches the remote file, and saves its MD5 as the local one only when
 * the download completes. applyRemoteConfig must run first, because until then isUpdateNeeded
 * returns false and startDownload has no URL or MD5 from the config.
 */
package com.dalveren.sz.mediasdk.resource.bean

import android.content.Context
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog

open class SSZFunctionResource(
    private val resourceType: Int,
    val resourceId: Int,
) {

    private val resourceIdString: String = resourceId.toString()
    /**
     * Looked up again on every access instead of being stored.
     */
    protected val context: Context
        get() = MediaSDKSupportLibrary.get().applicationContext

    /**
     * Read once when the object is built. A missing key reads as an empty string, which
     * checkResourcePath rejects.
     */
    private var localMd5: String? = loadLocalMd5()
    /**
     * The download in flight. startDownload replaces it, and the complete, error and cancel
     * callbacks clear it.
     */
    private var currentCall: DownloadCall? = null
    /**
     * Receives every event from the download, but only while it is set when that event arrives.
     */
    var downloadCallback: DownloadCallback? = null
    /**
     * Stays null until applyRemoteConfig finds an entry for this id.
     */
    private var remoteResourceInfo: ResourceInfo? = null

    /**
     * Returns null when there is no stored MD5. The MD5 is passed as both arguments to the cache.
     * The result stays null unless onCheckedSuccess runs before useResourcePath returns.
     */
    fun getLocalPath(): String? {
        return localMd5?.let { md5 ->
            var localPath: String? = null
            val cacheManage = SSZMediaCacheManager.getInstance(context)
            cacheManage.controller.useResourcePath(resourceType, md5, md5, object : ISSZMediaCheckerCallback {
                override fun onCheckedSuccess(path: String) {
                    localPath = path
                }

                override fun onCheckedFailed() {
                }
            })
            localPath
        }
    }

    fun isLocalResourceAvailable(): Boolean {
        return checkResourcePath(localMd5)
    }

    /**
     * Has a side effect: if the file for the remote MD5 is already cached, that MD5 is saved as
     * the local one. For example, with local "a" and remote "b", if the cache holds "b" then "b"
     * is saved and the method returns false.
     */
    fun isUpdateNeeded(): Boolean {
        val remoteMd5 = remoteResourceInfo?.md5
        if (remoteMd5.isNullOrEmpty()) {
            MediaLog.w("SSZFunctionResource", "newVersion  the remoteMd5 is empty!")
            return false
        }
        val resourceExist = checkResourcePath(remoteMd5)
        if (resourceExist) {
            saveMd5(resourceIdString, remoteMd5)
        }
        return !resourceExist
    }

    fun applyRemoteConfig(remoteConfig: ResourceConfig): Boolean {
        // If the config has no entry for this id, any remote info stored earlier is left in place.
        val resourceInfo = remoteConfig.resourceInfos?.get(resourceId) ?: return false
        remoteResourceInfo = resourceInfo
        return false
    }

    private fun loadLocalMd5(): String? {
        return readPreference(resourceIdString)
    }

    /**
     * Like getLocalPath, this returns true only if the cache calls onCheckedSuccess before
     * useResourcePath returns.
     */
    private fun checkResourcePath(resourcePath: String?): Boolean {
        if (resourcePath.isNullOrEmpty()) return false
        var resourceExist = false
        val cacheManage = SSZMediaCacheManager.getInstance(context)
        cacheManage.controller.useResourcePath(resourceType, resourcePath, resourcePath,
            object : ISSZMediaCheckerCallback {
                override fun onCheckedSuccess(path: String) {
                    resourceExist = true
                }

                override fun onCheckedFailed() {
                }
            })
        return resourceExist
    }

    private fun readPreference(key: String): String? {
        return context.getSharedPreferences("sp_key_function_resource", Context.MODE_PRIVATE)
            .getString(key, "")
    }

    private fun writePreference(key: String, value: String) {
        context.getSharedPreferences("sp_key_function_resource", Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    /**
     * Updates the preference and the in-memory copy together, so isLocalResourceAvailable sees the
     * new MD5 at once.
     */
    private fun saveMd5(key: String, value: String) {
        writePreference(key, value)
        localMd5 = value
    }

    fun cancelDownload() {
        currentCall?.cancel(true)
    }

    /**
     * The file is named by the remote MD5 inside the cache's resourceDirtyPath directory and
     * starts from byte 0. The MD5 also serves as the request uuid.
     */
    fun startDownload() {
        val url = remoteResourceInfo?.url ?: ""
        val md5 = remoteResourceInfo?.md5 ?: ""
        val downloadDir = SSZMediaCacheManager.getInstance(context)
            .controller.resourceDirtyPath(resourceType, md5)
        val downloadRequest = DownloadRequest.Builder()
            .url(url)
            .downloadDir(downloadDir)
            .fileName(md5)
            .startPosition(0)
            .uuid(md5)
            .md5(md5)
            .resourceType(resourceType)
            .build()
        val downloadCall: DownloadCall = downloadClient.newDownloadCall(downloadRequest)
        downloadClient.enqueueCall(downloadCall, object : DownloadCallback {
            override fun onStart(url: String) {
                downloadCallback?.onStart(url)
            }

            override fun onProgress(url: String, downloadedBytes: Long, totalBytes: Long) {
                downloadCallback?.onProgress(url, downloadedBytes, totalBytes)
            }

            override fun onPause(url: String, downloadedBytes: Long, totalBytes: Long) {
                downloadCallback?.onPause(url, downloadedBytes, totalBytes)
            }

            override fun onCompleted(url: String, flag: Long) {
                // The local MD5 changes only here, so a failed or cancelled download leaves the
                // previously confirmed copy in use.
                saveMd5(resourceIdString, md5)
                currentCall = null
                downloadCallback?.onCompleted(url, flag)
            }

            override fun onError(url: String, downloadedBytes: Long, totalBytes: Long, e: Exception) {
                currentCall = null
                downloadCallback?.onError(url, downloadedBytes, totalBytes, e)
            }

            override fun onCancel(url: String, downloadedBytes: Long, totalBytes: Long) {
                currentCall = null
                downloadCallback?.onCancel(url, downloadedBytes, totalBytes)
            }
        })
        // currentCall still points to the earlier download at this point, so the earlier one is
        // cancelled and only the new one is tracked.
        currentCall?.cancel(true)
        currentCall = downloadCall
    }

    companion object {
        /**
         * A single client shared by every instance, created on the first download from the HTTP
         * client of the network module.
         */
        private val downloadClient by lazy {
            DownloadClient(ShopeeSdk.getModules().getNetwork().getHttpClient())
        }
    }
}
