package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

/** A page listens to a job: its results (picked, compressed, uploaded media) come to the page as events (as the React module's addMediaSDKObserver); the call is answered at once. */
internal class SSZMediaCompressBridgeModule(private val activity: Activity) :
    WebBridgeModule<SSZMediaBridgeJobIdRequest, SSZMediaBridgeResponse>(activity, SSZMediaBridgeJobIdRequest::class.java, SSZMediaBridgeResponse::class.java) {

    override fun getModuleName(): String = "addMediaSDKObserver"

    override fun onBridgeCalled(request: SSZMediaBridgeJobIdRequest?) {
        MediaSDKBridgeLauncher.addObserver(request?.jobId, emitter, null)
        sendResponse(SSZMediaBridgeResponse.success(null))
    }
}
