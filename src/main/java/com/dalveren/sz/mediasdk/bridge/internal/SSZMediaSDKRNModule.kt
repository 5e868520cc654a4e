/*
 * A React Native module whose four JS-callable methods take a JSON string, log it, parse it into a
 * request or config object and hand the result to MediaSDKBridgeLauncher. Creating a job and
 * opening the SDK need a current activity and otherwise answer the promise at once with a
 * serialized failure. Adding an observer passes the React context and has no promise to answer.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.Gson
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils as JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2

@ReactModule(name = "SSZMediaSDKRNModule")
internal class SSZMediaSDKRNModule(
    private val reactContext: ReactApplicationContext
) :
    ReactContextBaseJavaModule(
        reactContext
    ) {
    override fun getName(): String {
        return "SSZMediaSDKRNModule" // 此处获取类名
    }

    @ReactMethod
    fun addMediaSDKObserver(params: String?) {
        Logger2.i(
            "MediaSDKBridge",
            "RN invoke addMediaSDKObserver : params is $params"
        )
        // The safe calls below let a null parse result go on as a null jobId rather than stop the
        // call.
        val config = JsonUtils.fromJson(
            params,
            SSZMediaBridgeJobIdRequest::class.java
        )
        val jobId = config?.jobId
        val compressAfterClose = config?.compressAfterClose ?: false
        MediaSDKBridgeLauncher.addObserver(jobId, null, reactContext)
    }

    @ReactMethod
    fun createMediaSDKJob(params: String?, promise: Promise?) {
        Logger2.i(
            "MediaSDKBridge",
            "RN invoke createMediaSDKJob : params is $params"
        )
        run {
            // This return leaves the whole method, not just run, so createJob is never called
            // without a current activity; the promise is then answered with a failure.
            var activity: Activity? = currentActivity ?: run {
                // The failure is resolved, not rejected, so JS receives it as a JSON string on the
                // success path.
                promise?.resolve(Gson().toJson(SSZMediaBridgeResponse.failure("no current activity")))
                return
            }
            // The parsed config is passed even when it is null, leaving that case to createJob.
            MediaSDKBridgeLauncher.createJob(
                JsonUtils.fromJson(
                    params,
                    SSZMediaBridgeConfig::class.java
                ), null, promise
            )
        }
    }

    @ReactMethod
    fun openMediaSDK(params: String?, promise: Promise?) {
        Logger2.i(
            "MediaSDKBridge",
            "RN invoke openMediaSDK : params is $params"
        )
        run {
            // With no current activity the method answers a failure and returns here, so
            // currentActivity!! below only runs once an activity was found.
            val activity = currentActivity ?: run {
                promise?.resolve(Gson().toJson(SSZMediaBridgeResponse.failure("no current activity")))
                return
            }
            val config = JsonUtils.fromJson(
                params,
                SSZMediaBridgeJobIdRequest::class.java
            )
            val jobId = config?.jobId
            // openSDK is the one launcher call here that receives the activity.
            MediaSDKBridgeLauncher.openSDK(
                jobId,
                currentActivity!!, null, promise
            )
        }
    }

    @ReactMethod
    fun removeMediaSDKObserver(params: String?, promise: Promise?) {
        Logger2.i(
            "MediaSDKBridge",
            "RN invoke removeMediaSDKObserver : params is $params"
        )
        val config = JsonUtils.fromJson(
            params,
            SSZMediaBridgeJobIdRequest::class.java
        )
        // Unlike addMediaSDKObserver, removal answers JS through the promise.
        MediaSDKBridgeLauncher.removeObserver(config?.jobId, null, promise)
    }
}
