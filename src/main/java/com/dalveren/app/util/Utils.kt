package com.dalveren.app.util

import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.lib.crypto.luna.AegisPayloadBuilder
import com.lib.crypto.luna.RequestInfo

object Utils {

    /**
     * The signed value a page or React Native screen asks the Luna manager for: its request, with a
     * header naming this client (client id, bundle, app and SDK versions, app id), signed by the
     * request-signing library.
     */
    @JvmStatic
    fun getLValue(request: JsonObject): String {
        val app = ShopeeApplication.get()
        val info = RequestInfo(
            cId = app.component.deviceStore().clientId,
            rVer = AppInfoHelper.getReactNativeVersion(),
            aVer = AppInfoHelper.getAppVersion(),
            sVer = AppInfoHelper.getSdkVersion(),
            aId = app.packageName,
        )
        return AegisPayloadBuilder.signPayload(app, AegisPayloadBuilder.buildHeaderData(info), request)
    }
}
