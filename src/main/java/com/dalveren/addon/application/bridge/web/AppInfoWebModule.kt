/*
 * Answers the web bridge call getAppInfo with the helper's AppInfo2, taking no request body, hence
 * the Void type.
 */
package com.dalveren.addon.application.bridge.web

import android.content.Context
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class AppInfoWebModule(
    context: Context,
    private val helper: ApplicationHelper
) : BridgeModule<Void, AppInfo2>(context, Void::class.java, AppInfo2::class.java) {

    /**
     * Reads app info from the helper on every call instead of caching it.
     */
    override fun onBridgeCalled(request: Void?) =
        sendResponse(helper.getAppInfo())

    override fun getModuleName(): String = "getAppInfo"
}
