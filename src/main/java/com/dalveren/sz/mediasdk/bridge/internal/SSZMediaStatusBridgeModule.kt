package com.dalveren.sz.mediasdk.bridge.internal

import android.app.Activity
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeJobIdRequest
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule

/** A page asks for a job's status, as the job keeps it. */
internal class SSZMediaStatusBridgeModule(private val activity: Activity) :
    WebBridgeModule<SSZMediaBridgeJobIdRequest, SSZMediaBridgeResponse>(activity, SSZMediaBridgeJobIdRequest::class.java, SSZMediaBridgeResponse::class.java) {

    override fun getModuleName(): String = "getMediaSDKJobStatus"

    override fun onBridgeCalled(request: SSZMediaBridgeJobIdRequest?) {
        MediaSDKBridgeLauncher.getStatus(request?.jobId, webPromise, null)
    }
}
