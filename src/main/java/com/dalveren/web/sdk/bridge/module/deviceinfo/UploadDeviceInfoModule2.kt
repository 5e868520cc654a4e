/*
 * Binds the request and result types of the bridge module named uploadDeviceInfo and leaves
 * handling of the call to subclasses.
 */
package com.dalveren.web.sdk.bridge.module.deviceinfo

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse

/**
 * The result class is cast to its generic type because a class literal cannot carry type
 * arguments.
 */
abstract class UploadDeviceInfoModule2(context: Context) :
    BridgeModule<UploadDeviceInfoRequest, BridgeResult<UploadDeviceInfoResponse>>(
        context,
        UploadDeviceInfoRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<UploadDeviceInfoResponse>>
    ) {

    override fun getModuleName(): String {
        return "uploadDeviceInfo"
    }
}
