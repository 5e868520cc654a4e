/*
 * Web-bridge counterpart of the install check, registered under the module name "isAppInstalled".
 * The BridgeModule base is given AppInstalledParam as the parameter class and DataResponse2 as the
 * response class. onBridgeCalled receives the decoded parameter and replies through sendResponse.
 */
package com.dalveren.addon.installedchecker.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.installedchecker.PackageChecker
import com.dalveren.addon.installedchecker.proto.AppInstalledParam
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class IsAppInstalledBridge(context: Context, private val provider: PackageChecker) :
    BridgeModule<AppInstalledParam, DataResponse2<JsonUtils>>(
        context,
        AppInstalledParam::class.java,
        DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
    ) {
    override fun getModuleName(): String = "isAppInstalled"

    override fun onBridgeCalled(param: AppInstalledParam?) {
        // A null parameter, a null name or an empty name gets an error response rather than a
        // failure, so web callers can tell bad input from an app that is not installed.
        if (param != null && param.packageName != null && param.packageName.isNotEmpty()) {
            if (provider.isInstalled(getContext(), param.packageName)) {
                sendResponse(DataResponse2.success<JsonUtils>())
            } else {
                sendResponse(DataResponse2.failure<JsonUtils>())
            }
        } else {
            sendResponse(DataResponse2.error("Package name is empty"))
        }
    }
}
