/*
 * Declares an abstract bridge module, "deleteReminder", that takes a DeleteReminderRequest and
 * answers with a BridgeResult around a plain JsonModel.
 */
package com.dalveren.web.sdk.bridge.module.reminder

import android.content.Context
import com.dalveren.navigator.JsonModel
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.protocol.reminder.DeleteReminderRequest

/**
 * The cast is unchecked because a class literal cannot name a parameterized type, so the JsonModel
 * argument exists only at compile time.
 */
abstract class DeleteReminderModule(context: Context) :
    BridgeModule<DeleteReminderRequest, BridgeResult<JsonModel>>(
        context,
        DeleteReminderRequest::class.java,
        BridgeResult::class.java as Class<BridgeResult<JsonModel>>
    ) {
    override fun getModuleName(): String = "deleteReminder"
}
