/*
 * Exposes a "getContactList" bridge call that reads contacts matching the request from the
 * FriendsModule contact manager on a background executor and returns them wrapped in a
 * GetContactListResponse.
 */
package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.GetContactListResponse
import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import org.androidannotations.api.BackgroundExecutor

class GetContactListModule(context: Context) : BridgeModule<GetContactListRequest, BridgeResult<GetContactListResponse>>(context, GetContactListRequest::class.java, BridgeResult::class.java as Class<BridgeResult<GetContactListResponse>>) {

    override fun onBridgeCalled(request: GetContactListRequest?) {
        val friendsModule = FriendsModule.getInstance()
        // The module check runs before the request check, so a missing FriendsModule yields a
        // failure even when the request is null.
        if (friendsModule == null) {
            sendResponse(BridgeResult.failureWithMessage("FriendsModule has not been created yet"))
            return
        }
        // A null request sends no response. The list is read and sent only inside the Runnable
        // passed to BackgroundExecutor.execute.
        request?.let { req ->
            BackgroundExecutor.execute(Runnable {
                // Both getContactList and sendResponse run on the executor thread, not the thread
                // that called onBridgeCalled.
                sendResponse(BridgeResult.successWithData(GetContactListResponse(friendsModule.contactFriendManager.getContactList(req))))
            })
        }
    }

    override fun getModuleName(): String {
        return "getContactList"
    }
}
