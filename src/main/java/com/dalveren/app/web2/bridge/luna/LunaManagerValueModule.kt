/*
 * Bridge name getLunaManagerValue; each call hands the JSON request and the current web promise to
 * a LunaResponseTask on a background executor, so the response is built off the calling thread.
 */
package com.dalveren.app.web2.bridge.luna

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.util.luna.LunaResponse
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class LunaManagerValueModule(context: Context?) : BridgeModule<JsonObject, DataResponse<LunaResponse>>(context, JsonObject::class.java, DataResponse::class.java as Class<DataResponse<LunaResponse>>) {
    override fun onBridgeCalled(param: JsonObject) {
        org.androidannotations.api.BackgroundExecutor.execute(LunaResponseTask(webPromise, param))
    }

    override fun getModuleName(): String = "getLunaManagerValue"
}
