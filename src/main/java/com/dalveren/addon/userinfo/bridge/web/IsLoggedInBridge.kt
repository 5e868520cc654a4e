/*
 * Answers the web bridge call named "isLoggedIn". It asks the user info provider, read once from
 * the holder when the bridge is built, and replies with a success response carrying the login
 * state.
 */
package com.dalveren.addon.userinfo.bridge.web

import android.content.Context
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.userinfo.UserInfoProvider
import com.dalveren.addon.userinfo.UserInfoProviderHolder
import com.dalveren.addon.userinfo.proto.IsLoggedInInfo
import com.dalveren.addon.userinfo.proto.IsLoggedInRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class IsLoggedInBridge(context: Context) :
    BridgeModule<IsLoggedInRequest?, DataResponse2<IsLoggedInInfo>>(
        context,
        IsLoggedInRequest::class.java,
        DataResponse2::class.java as Class<DataResponse2<IsLoggedInInfo>>
    ) {

    override fun getModuleName(): String = "isLoggedIn"

    private val userInfo: UserInfoProvider = UserInfoProviderHolder.provider

    override fun onBridgeCalled(req: IsLoggedInRequest?) {
        // The state is sent as a boolean, unlike the hasPassword bridge, which sends 1 or 0; the
        // request's content does not change the answer.
        sendResponse(DataResponse2.success(IsLoggedInInfo(userInfo.isLoggedIn())))
    }
}
