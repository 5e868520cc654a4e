package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

/** A page opens the media SDK's pages for a job it created (as the React module's openMediaSDK). */
internal class SSZMediaJobBridgeModule(private val activity: Activity) :
    WebBridgeModule<SSZMediaBridgeJobIdRequest, SSZMediaBridgeResponse>(activity, SSZMediaBridgeJobIdRequest::class.java, SSZMediaBridgeResponse::class.java) {

    override fun getModuleName(): String = "openMediaSDK"

    override fun onBridgeCalled(request: SSZMediaBridgeJobIdRequest?) {
        MediaSDKBridgeLauncher.openSDK(request?.jobId, activity, webPromise, null)
    }
}
