/*
 * Web bridge call named getZenbedexBlackbox that takes no parameters and answers with whatever
 * ZenbedexResult the service reports. onBridgeCalled only starts the service, and the response is
 * sent from the listener, so it may arrive after the call returns and on another thread.
 */
package com.dalveren.addon.zenbedex.bridge.web

import android.content.Context
import com.dalveren.addon.zenbedex.ZenbedexService
import com.dalveren.addon.zenbedex.proto.ZenbedexRequestListener
import com.dalveren.addon.zenbedex.proto.ZenbedexResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class ZenbedexBlackboxBridge
constructor(context: Context?, private val provider: ZenbedexService) :
    BridgeModule<Void, ZenbedexResult>(context, Void::class.java, ZenbedexResult::class.java) {
    override fun getModuleName(): String = "getZenbedexBlackbox"

    override fun onBridgeCalled(params: Void?) {
        provider.start(context, object : ZenbedexRequestListener {
            override fun onResult(zenbedexResult: ZenbedexResult) {
                sendResponse(zenbedexResult)
            }
        })
    }
}
