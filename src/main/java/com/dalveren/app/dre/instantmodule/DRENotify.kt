/*
 * Forwards app events from DRE JavaScript to the injected NotifyBridge2. The JSON parameter is
 * parsed with Gson, its "notifyType" string picks the event type and the whole object goes along
 * as the payload. A null parse result is reported and dropped.
 */
package com.dalveren.app.dre.instantmodule

import com.google.gson.JsonElement
import com.dalveren.addon.notify.bridge.NotifyBridge2
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.leego.annotation.InstantModuleComponent
import com.dalveren.leego.js.core.instantmodule.DRENotifySpec
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext
import com.dalveren.react.sdk.util.GsonUtil

@InstantModuleComponent("DRENotify")
internal
class DRENotify(
    context: InstantModuleContext,
    private val provider: NotifyBridge2,
) : DRENotifySpec(context) {

    override
    fun notifyAppEvent(param: String?) {
        val request = GsonUtil.GSON.fromJson(param, JsonElement::class.java)

        if (request == null) {
            SPLoggerHelper.reportException(
                Exception("DRENotify Request must not be null"),
            )
            return
        }

        // A top-level array or primitive makes asJsonObject throw here, and a missing notifyType
        // fails at asString; neither is caught in this method.
        val data = request.asJsonObject

        provider.notifyAppEvent(
            data.get("notifyType").asString,
            data,
        )
    }
}
