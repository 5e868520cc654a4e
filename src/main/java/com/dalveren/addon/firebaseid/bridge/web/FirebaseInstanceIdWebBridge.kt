/*
 * Serves the instance-id fetch to web content through the web SDK bridge, under the module name
 * getFirebaseInstanceID. The request and response classes are passed to BridgeModule.
 * onBridgeCalled does not read the decoded request, which may be null. It asks the provider for
 * the id and forwards the callback's DataResponse2 through sendResponse. That happens either at
 * once on an early error or later, when the Firebase task completes.
 */
package com.dalveren.addon.firebaseid.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.firebaseid.FirebaseIdService
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdCallback
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdResponse
import com.dalveren.addon.firebaseid.proto.GetFirebaseInstanceIdRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class FirebaseInstanceIdWebBridge(
    context: Context,
    private val provider: FirebaseIdService
): BridgeModule<GetFirebaseInstanceIdRequest, DataResponse2<FirebaseInstanceIdResponse>>(
    context,
    GetFirebaseInstanceIdRequest::class.java,
    DataResponse2::class.java as Class<DataResponse2<FirebaseInstanceIdResponse>>
) {
    override fun onBridgeCalled(request: GetFirebaseInstanceIdRequest?) {
        provider.fetchId(object : FirebaseInstanceIdCallback {
            override fun onResponse(response: DataResponse2<FirebaseInstanceIdResponse>) {
                sendResponse(response)
            }
        })
    }

    override fun getModuleName(): String = "getFirebaseInstanceID"
}
