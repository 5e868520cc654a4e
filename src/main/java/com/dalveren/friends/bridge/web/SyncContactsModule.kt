/*
 * Exposes a "syncContacts" bridge call that hands the request to the FriendsModule contact manager
 * and replies once its ContactCallback reports success or error. The class is open so it can be
 * subclassed.
 */
package com.dalveren.friends.bridge.web

import android.content.Context
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.SyncContactRequest
import com.dalveren.navigator.JsonModel
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

open class SyncContactsModule(context: Context) : BridgeModule<SyncContactRequest, BridgeResult<JsonModel>>(context, SyncContactRequest::class.java, BridgeResult::class.java as Class<BridgeResult<JsonModel>>) {

    override fun onBridgeCalled(request: SyncContactRequest?) {

        // A null request sends no response at all.
        request?.let {
            // If FriendsModule or its manager is null, the elvis branch sends a failure instead of
            // calling syncContacts.
            FriendsModule.getInstance()?.contactFriendManager?.let { contactFriendManager ->
                contactFriendManager.syncContacts(it, object : ContactCallback {
                    override fun onSyncContactError(message: String?) {
                        // A null error message is sent as an empty failure message rather than
                        // null.
                        sendResponse(BridgeResult.failureWithMessage(message ?: ""))
                    }

                    override fun onSyncContactSuccess() {
                        sendResponse(BridgeResult.success())
                    }
                })
            } ?: sendResponse(BridgeResult.failureWithMessage("FriendsModule has not been created yet"))
        }
    }

    override fun getModuleName(): String {
        return "syncContacts"
    }
}
