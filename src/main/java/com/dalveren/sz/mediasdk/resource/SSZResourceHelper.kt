/*
 * Fetches the remote configuration for batches of resource ids and keeps a per-id state that
 * callers can poll. requestResources queues a ResourceRequest and posts it at once. Each failure
 * sends the request back through handleRequest, which waits 3000 ms, parks the request while the
 * network is down, and gives up after a fixed number of retries. The network listener resends
 * parked requests when connectivity returns. All requests share mRequestList and resourceStates,
 * and a request leaves the list only on success or when it gives up.
 */
package com.dalveren.sz.mediasdk.resource

import android.os.Handler
import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.dalveren.sdk.util.JsonUtil
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkObserver
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils
import com.dalveren.sz.mediasdk.network.ApiResponse
import com.dalveren.sz.mediasdk.network.HttpRequestTask
import com.dalveren.sz.mediasdk.network.NetworkCallback
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult
import com.dalveren.sz.mediasdk.resource.bean.ResourceConfig
import com.dalveren.sz.mediasdk.upload.UploadUrls
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback
import java.util.LinkedList

object SSZResourceHelper {

    /**
     * Built once on first use from the upload URL helper and the list endpoint path.
     */
    private val sUrl by lazy { UploadUrls.buildUrl("https://msdk.") + "/api/v1/resource/file/model/list" }

    /**
     * Holds every request from requestResources until it succeeds or hits the retry limit.
     */
    private val mRequestList by lazy { LinkedList<ResourceRequest>() }

    // resource id -> state: 0 none, 1 requesting, 2 found in remote config, 3 failed
    private val resourceStates = hashMapOf<Int, Int>()

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Runs on first access to the object, so the network listener is registered before any request
     * is sent.
     */
    init {
        registerNetworkListener()
    }

    /**
     * State 2 is kept, so a resource already found through another request is never set back to
     * failed.
     */
    private fun markFailed(resourceIds: List<Int>) {
        resourceIds.forEach { resourceId ->
            val state = resourceStates[resourceId]
            if (state != 2) {
                resourceStates[resourceId] = 3
            }
        }
    }

    private fun markDownloading(resourceIds: List<Int>) {
        resourceIds.forEach { resourceId ->
            resourceStates[resourceId] = 1
        }
    }

    private fun registerNetworkListener() {
        NetworkObserver().apply { setNetworkWatch(NetworkChangeRetryListener) }
            .registerChangeReceiver(MediaSDKSupportLibrary.get().applicationContext)
    }

    // Resends the requests that were waiting for the network once it is back.
    private object NetworkChangeRetryListener : NetworkObserver.NetworkWatch {
        /**
         * The list is copied before iterating because handleRequest can remove a request from
         * mRequestList during the loop.
         */
        override fun onNetWorkChange(netIsUseful: Boolean) {
            if (netIsUseful) {
                LinkedList(mRequestList).forEach { request ->
                    if (request.pending) handleRequest(request)
                }
            }
        }
    }

    /**
     * The ids are marked as requesting and pending is cleared before the call is built, so isReady
     * reports false until the response is handled.
     */
    private fun sendRequest(request: ResourceRequest) {
        val resourceIds = request.resourceIds
        val builder = HttpRequestTask.RequestBuilder(MediaSDKSupportLibrary.get().mContext)
        val params = hashMapOf<String, Any>()
        markDownloading(resourceIds)
        request.pending = false
        params.apply {
            put("types", resourceIds)
            put("sdk_version", "SDK_VERSION")
        }
        builder.setUrl(sUrl)
        builder.setCacheMode(3)
        builder.enableLoading()
        builder.setBody(params)
        builder.useJsonBody()
        builder.usePost()
        builder.setCallback(RemoteResourceCallback(request, resourceIds))
        builder.build().execute()
    }

    /**
     * For example, with ids [5, 7] and a config that has an entry only for 5, id 5 becomes 2 and
     * id 7 becomes 3, unless 7 was already 2. A null config marks every id that is not already 2
     * as failed.
     */
    private fun applyRemoteConfig(resourceIds: List<Int>, remoteConfig: ResourceConfig?) {
        resourceIds.forEach { resourceId ->
            if (resourceStates[resourceId] == 2) return@forEach
            val remoteInfo = remoteConfig?.resourceInfos?.get(resourceId)
            if (remoteInfo == null) {
                resourceStates[resourceId] = 3
            } else {
                resourceStates[resourceId] = 2
            }
        }
    }

    /**
     * The count goes up only when a send happens, and the first send from requestResources does
     * not count. A request can therefore be sent four times: counts 0→1, 1→2 and 2→3. On the
     * fourth failure the count is already 3, so the error is reported at once, without another
     * delay.
     */
    private fun handleRequest(request: ResourceRequest, delay: Long = 0) {
        if (request.retryCount >= 3) {
            markFailed(request.resourceIds)
            request.callback?.onError(-1, "result is null")
            mRequestList.remove(request)
            return
        }
        // The delayed path does not check the network or the count when it is posted. The posted
        // task calls back here with delay 0, and the checks run then.
        if (delay > 0) {
            mainHandler.postDelayed(RetryRequestTask(request), delay)
        } else {
            if (NetworkUtils.isNetWorkAvailable()) {
                request.retryCount++
                sendRequest(request)
            } else {
                // Parking a request does not use up a retry. It waits for
                // NetworkChangeRetryListener.
                request.pending = true
            }
        }
    }

    /**
     * Ids that were never requested read as 0.
     */
    fun getResourceState(resourceId: Int): Int {
        return resourceStates[resourceId] ?: 0
    }

    /**
     * Only state 1 blocks readiness, so failed ids, unknown ids and an empty list all count as
     * ready.
     */
    fun isReady(resourceIds: List<Int>): Boolean {
        return resourceIds.find { resourceStates[it] == 1 } == null
    }

    fun requestResources(resourceIds: List<Int>, callback: VideoUploadCallback<Any>?) {
        val request = ResourceRequest(resourceIds, callback)
        mRequestList.add(request)
        sendRequest(request)
    }

    private class RetryRequestTask(private val request: ResourceRequest) : Runnable {
        override fun run() {
            handleRequest(request)
        }
    }

    private class RemoteResourceCallback(private val request: ResourceRequest,
                                         private val resourceIds: List<Int>)
        : NetworkCallback<SSZNetWorkResult> {
        /**
         * Returns true only when the response parses. A null result, a null parse or any thrown
         * error goes back through handleRequest with a 3000 ms delay.
         */
        override fun onResult(result: SSZNetWorkResult?, trackContext: String?): Boolean {
            if (result == null) {
                handleRequest(request, 3000)
                return false
            }
            return try {
                val apiResponse = JsonUtil.gson.fromJson<ApiResponse<ResourceConfig>>(result.responseString,
                    object : TypeToken<ApiResponse<ResourceConfig>>() {}.type)
                if (apiResponse != null) {
                    val remoteConfig = apiResponse.data
                    applyRemoteConfig(resourceIds, remoteConfig)
                    request.callback?.onSuccess(remoteConfig, "from_network")
                    mRequestList.remove(request)
                    true
                } else {
                    handleRequest(request, 3000)
                    false
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                handleRequest(request, 3000)
                false
            }
        }

        override fun onError(code: Int, msg: String?) {
            handleRequest(request, 3000)
        }
    }
}
