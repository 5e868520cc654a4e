/*
 * Exposes an "addContact" bridge call that passes the request, with the current Activity, to the
 * contact friend manager of the FriendsModule singleton. The manager reports back through a
 * ContactCallback, which this module turns into a success or failure response. Adding a contact
 * runs through an Activity, so this module also forwards activity results to the same manager to
 * let it finish that flow.
 */
package com.dalveren.friends.bridge.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.bridge.AddContactRequest
import com.dalveren.friends.bridge.AddContactResponse
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult

class AddContactModule(context: Context) : BridgeModule<AddContactRequest, BridgeResult<AddContactResponse>>(context, AddContactRequest::class.java, BridgeResult::class.java as Class<BridgeResult<AddContactResponse>>) {

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The super call runs first; the result is then forwarded, and it is dropped silently if
        // FriendsModule or its manager is null.
        super.onActivityResult(activity, requestCode, resultCode, data)
        FriendsModule.getInstance()?.contactFriendManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBridgeCalled(request: AddContactRequest?) {
        // A non-Activity context returns before any response is sent, as does a null request
        // below.
        if (context !is Activity) {
            return
        }

        request?.let { req ->
            FriendsModule.getInstance()?.contactFriendManager?.let { contactManager ->
                contactManager.addContact(context as Activity, req, object : ContactCallback {
                    override fun onSyncContactError(message: String?) {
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
        return "addContact"
    }
}
