/*
 * Handles a web bridge call to delete a reminder by cancelling its scheduled push notification,
 * which is looked up by an "id" entry built from the request's reminderId.
 */
package com.dalveren.app.web2.bridge.reminder

import android.content.Context
import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper
import com.facebook.react.bridge.JavaOnlyMap
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.module.reminder.DeleteReminderModule
import com.dalveren.web.sdk.bridge.protocol.reminder.DeleteReminderRequest

class DeleteReminderModule2(context: Context) : DeleteReminderModule(context) {

    override fun onBridgeCalled(request: DeleteReminderRequest?) {
        // A null request returns without sending any response to the web side.
        request ?: return
        // Both a null and an empty id are answered with a failure, and nothing is cancelled.
        if (request.reminderId.isNullOrEmpty()) {
            sendResponse(BridgeResult.failureWithMessage("Empty reminderId"))
        }
        else {
            val map = JavaOnlyMap()
            map.putString("id", request.reminderId)
            helper.cancelScheduledNotification(map)
            sendResponse(BridgeResult.success())
        }
    }

    /**
     * The helper is built on first use, so a call that fails the id check never creates it.
     */
    private val helper : RNPushNotificationHelper by lazy {
        RNPushNotificationHelper(ShopeeApplication.get())
    }

}
