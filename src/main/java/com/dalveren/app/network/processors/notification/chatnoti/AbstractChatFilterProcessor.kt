/*
 * Gives chat-filter notification processors a shared parser that turns a notification's
 * custom_data JSON into ChatFilterNotificationData.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

abstract class AbstractChatFilterProcessor {

    /**
     * Returns null when custom_data is absent or Gson throws; parse errors are logged, not
     * rethrown.
     */
    fun parseChatFilterData(notification: Notification) : ChatFilterNotificationData?  = notification.custom_data?.let {
        try {
            WebRegister.GSON.fromJson(it, ChatFilterNotificationData::class.java)
        } catch (e: Exception) {
            Logger2.log("ChatFilterNotificationProcessor ${e.message}")
            null
        }
    }
}
