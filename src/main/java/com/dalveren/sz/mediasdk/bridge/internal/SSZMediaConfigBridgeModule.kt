package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

/** A page hands in a job config; the answer carries the new job's id (as the React module's createMediaSDKJob). */
internal class SSZMediaConfigBridgeModule(private val activity: Activity) :
    WebBridgeModule<SSZMediaBridgeConfig, SSZMediaBridgeResponse>(activity, SSZMediaBridgeConfig::class.java, SSZMediaBridgeResponse::class.java) {

    override fun getModuleName(): String = "createMediaSDKJob"

    override fun onBridgeCalled(request: SSZMediaBridgeConfig?) {
        MediaSDKBridgeLauncher.createJob(request, webPromise, null)
    }
}
