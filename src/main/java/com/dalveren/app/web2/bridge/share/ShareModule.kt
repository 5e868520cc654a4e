package com.dalveren.app.web2.bridge.share

import android.app.Activity
import android.content.Context
import com.dalveren.navigator.JsonModel
import com.dalveren.sharing.ShareCallback
import com.dalveren.sharing.Sharing
import com.dalveren.sharing.model.ShareResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.sharing.ShareDataRequest

/**
 * "shareData": the page shares its data through one sharing app (the request's sharingAppID);
 * the page gets success, or the share's error code and message.
 */
@Suppress("UNCHECKED_CAST")
class ShareModule(context: Context, private val sharing: Sharing) :
    BridgeModule<ShareDataRequest, BridgeResult<JsonModel>>(
        context,
        ShareDataRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<JsonModel>>
    ) {

    override fun getModuleName(): String = "shareData"

    override fun onBridgeCalled(request: ShareDataRequest?) {
        val activity = context as? Activity
        val sharingAppId = request?.sharingAppID
        if (activity == null || sharingAppId.isNullOrEmpty()) {
            sendResponse(BridgeResult.failureWithMessage("Invalid share request"))
            return
        }
        sharing.share(activity, sharingAppId, request?.sharingData?.toString(), ShareCallback { result ->
            sendResponse(
                if (result.errorCode == ShareResult.SUCCESS) BridgeResult.success()
                else BridgeResult.errorWithCode(result.errorCode, result.errorMessage)
            )
        })
    }
}
