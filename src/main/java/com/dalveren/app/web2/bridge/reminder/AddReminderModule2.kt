package com.dalveren.app.web2.bridge.reminder

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.module.reminder.AddReminderModule
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderRequest
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderResponse
import com.dieam.reactnativepushnotification.modules.RNPushNotificationHelper

/**
 * "addReminder": the page schedules a local notification (title, message) for its fire date,
 * under its reminder id, which DeleteReminderModule2 cancels.
 */
class AddReminderModule2(context: Context) : AddReminderModule(context) {

    override fun onBridgeCalled(request: AddReminderRequest?) {
        request ?: return
        val reminderId = request.reminderId
        if (reminderId.isNullOrEmpty()) {
            sendResponse(BridgeResult.failureWithMessage("Empty reminderId"))
            return
        }
        val bundle = Bundle().apply {
            putString("id", reminderId)
            putString("title", request.title)
            putString("message", request.message)
            putDouble("fireDate", request.fireDate.toDouble())
        }
        helper.sendNotificationScheduled(bundle)
        sendResponse(BridgeResult.successWithData(AddReminderResponse(reminderId)))
    }

    private val helper: RNPushNotificationHelper by lazy {
        RNPushNotificationHelper(context.applicationContext as Application)
    }
}
