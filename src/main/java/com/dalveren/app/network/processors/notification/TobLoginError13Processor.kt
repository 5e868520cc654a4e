package com.dalveren.app.network.processors.notification

import com.ixtefen.android.appkit.eventbus.EventBus
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.ResponseCommon

class TobLoginError13Processor : NotificationProcessor.Handler {
    override fun handleNotification(notification: Notification) {
        val response = ResponseCommon.Builder()
            .errcode(13)
            .err_message(notification.txt_msg)
            .build()
        EventBus.post("TOB_LOGIN_ERROR", com.ixtefen.android.appkit.eventbus.EventBusEvent(response), EventBus.BusType.NETWORK_BUS)
    }
}
