/*
 * Answers the web bridge call named "hasPassword". It takes no input, asks the user info provider
 * read from the holder when the bridge is built, and sends a success response whose payload holds
 * the flag as an int.
 */
package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderHolder
import com.dalveren.addon.userinfo.proto.HasPasswordInfo
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class HasPasswordBridge(context: Context) : BridgeModule<Void?, DataResponse2<HasPasswordInfo>>(
    context,
    Void::class.java,
    DataResponse2::class.java as Class<DataResponse2<HasPasswordInfo>>
) {

    override fun getModuleName(): String = "hasPassword"

    private val userInfo: UserInfoProvider = UserInfoProviderHolder.provider

    override fun onBridgeCalled(v: Void?) {
        // The boolean becomes an int, so true is sent as 1 and false as 0.
        val hasPassword = if (userInfo.hasPassword()) 1 else 0
        sendResponse(DataResponse2.success(HasPasswordInfo(hasPassword)))
    }
}
