package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.sdk.util.JsonUtils
import com.dalveren.sz.mediasdk.SSZMediaCallBack
import com.dalveren.sz.mediasdk.SSZMediaComposeModel
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.web.sdk.bridge.internal.BridgeEmitter
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.WebPromise
import java.util.concurrent.ConcurrentHashMap

/**
 * What the media SDK's React Native module and web-bridge modules ask of [SSZMediaManager]: create a
 * job from a config, open its pages, tell its status, and observe it. Each call answers the web
 * page's promise or the React promise it is given (whichever is not null) with an
 * [SSZMediaBridgeResponse]; React gets it as JSON text, as its params come.
 */
object MediaSDKBridgeLauncher {

    private const val TAG = "MediaSDKBridge"

    /** The name under which a job's observer calls reach JS (React and web alike). */
    const val EVENT_NAME = "MEDIA_SDK_JOB_EVENT"

    /** The observer the bridge registered per job, so that it can be removed again. */
    private val observers = ConcurrentHashMap<String, SSZMediaCallBack>()

    fun createJob(config: SSZMediaBridgeConfig?, webPromise: WebPromise<SSZMediaBridgeResponse>?, promise: Promise?) {
        val jobConfig = config?.jobConfig
        if (jobConfig == null) {
            respond(SSZMediaBridgeResponse.failure("jobConfig is null"), webPromise, promise)
            return
        }
        val jobId = SSZMediaManager.getInstance().createMediaJob(jobConfig)
        respond(SSZMediaBridgeResponse.success(JsonPrimitive(jobId)), webPromise, promise)
    }

    fun openSDK(jobId: String?, activity: Activity, webPromise: WebPromise<SSZMediaBridgeResponse>?, promise: Promise?) {
        if (jobId.isNullOrEmpty() || SSZMediaManager.getInstance().getJob(jobId) == null) {
            respond(SSZMediaBridgeResponse.failure("no job $jobId"), webPromise, promise)
            return
        }
        SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
        respond(SSZMediaBridgeResponse.success(JsonPrimitive(jobId)), webPromise, promise)
    }

    /** The job's status as [com.dalveren.sz.mediasdk.SSZMediaJob] keeps it. */
    fun getStatus(jobId: String?, webPromise: WebPromise<SSZMediaBridgeResponse>?, promise: Promise?) {
        val job = if (jobId.isNullOrEmpty()) null else SSZMediaManager.getInstance().getJob(jobId)
        if (job == null) {
            respond(SSZMediaBridgeResponse.failure("no job $jobId"), webPromise, promise)
            return
        }
        respond(SSZMediaBridgeResponse.success(JsonPrimitive(job.status)), webPromise, promise)
    }

    /**
     * Registers an observer on the job that sends each of its calls to the page ([emitter]) or to
     * React ([reactContext]) as the event [EVENT_NAME] with the job id, the call's name and its data;
     * a job observed before gets the new observer in place of the old one.
     */
    fun addObserver(jobId: String?, emitter: BridgeEmitter?, reactContext: ReactContext?) {
        if (jobId.isNullOrEmpty()) {
            Logger2.w(TAG, "addObserver: job id is null")
            return
        }
        val observer = JsObserver(emitter, reactContext)
        observers.put(jobId, observer)?.let { SSZMediaManager.getInstance().unregisterObserver(jobId, it) }
        SSZMediaManager.getInstance().registerObserver(jobId, observer)
    }

    fun removeObserver(jobId: String?, webPromise: WebPromise<SSZMediaBridgeResponse>?, promise: Promise?) {
        val observer = jobId?.let { observers.remove(it) }
        if (observer == null) {
            respond(SSZMediaBridgeResponse.failure("no observer for job $jobId"), webPromise, promise)
            return
        }
        SSZMediaManager.getInstance().unregisterObserver(jobId, observer)
        respond(SSZMediaBridgeResponse.success(JsonPrimitive(jobId)), webPromise, promise)
    }

    private fun respond(response: SSZMediaBridgeResponse, webPromise: WebPromise<SSZMediaBridgeResponse>?, promise: Promise?) {
        Logger2.i(TAG, "respond ${response.code} ${response.message}")
        webPromise?.respond(response)
        promise?.resolve(JsonUtils.GSON.toJson(response))
    }

    private class JsObserver(
        private val emitter: BridgeEmitter?,
        private val reactContext: ReactContext?
    ) : SSZMediaCallBack {

        private fun send(jobId: String, name: String, data: Any?) {
            val event = JsonObject()
            event.addProperty("jobId", jobId)
            event.addProperty("event", name)
            event.add("data", JsonUtils.GSON.toJsonTree(data))
            emitter?.emitEvent(BridgeMessage.forEvent(EVENT_NAME, event))
            if (reactContext != null && reactContext.hasActiveReactInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                    .emit(EVENT_NAME, event.toString())
            }
        }

        override fun mediaDidCompleteFromPage(jobId: String, result: SSZMediaResult?) =
            send(jobId, "mediaDidCompleteFromPage", result)

        /** JS is told of the job's results only; it takes over none of its operations. */
        override fun shouldInterceptMediaOperation(context: Context?, source: Int, jobId: String, `object`: Any?): Boolean =
            false

        override fun mediaDidCompressFirstFrame(jobId: String, position: Int, success: Boolean, errMsg: String?) =
            send(jobId, "mediaDidCompressFirstFrame", mapOf("position" to position, "success" to success, "errMsg" to errMsg))

        override fun mediaDidCompleteCompress(jobId: String, result: SSZMediaResultFile?, position: Int) =
            send(jobId, "mediaDidCompleteCompress", mapOf("position" to position, "result" to result))

        override fun mediaDidCompleteUpload(jobId: String, uploadTask: SSZMediaComposeModel?) =
            send(jobId, "mediaDidCompleteUpload", uploadTask)

        override fun mediaDidReceiveUploadProcess(jobId: String, taskId: String?, uploadProcess: Float) =
            send(jobId, "mediaDidReceiveUploadProcess", mapOf("taskId" to taskId, "progress" to uploadProcess))

        override fun mediaDidReceiveEvent(jobId: String, eventName: String?, data: Any?) =
            send(jobId, eventName ?: "mediaDidReceiveEvent", data)
    }
}
