/*
 * Declares an abstract bridge module that pairs an AddReminderRequest input with a BridgeResult
 * carrying an AddReminderResponse, under the name "addReminder".
 */
package com.dalveren.web.sdk.bridge.module.reminder

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderRequest
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderResponse

/**
 * The raw BridgeResult class is cast to name its AddReminderResponse type argument, because a
 * Kotlin class literal cannot express a parameterized type; that argument is erased at runtime.
 */
abstract class AddReminderModule(context: Context) :
    BridgeModule<AddReminderRequest, BridgeResult<AddReminderResponse>>(
        context,
        AddReminderRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<AddReminderResponse>>
    ) {
    override fun getModuleName(): String = "addReminder"
}
