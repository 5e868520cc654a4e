package com.dalveren.app.web2.bridge.luna

import android.content.Context
import com.google.gson.m
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class LunaManagerValueModule(context: Context?) : BridgeModule<m, DataResponse<LunaResponse>>(context, m::class.java, DataResponse::class.java as Class<DataResponse<LunaResponse>>) {
    override fun onBridgeCalled(param: m) {
        org.androidannotations.api.BackgroundExecutor.execute(LunaResponseTask(webPromise, param))
    }

    override fun getModuleName(): String = "getLunaManagerValue"
}
