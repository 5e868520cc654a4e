package com.dalveren.app.ui.subaccount.data.network.processors

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.network.model.SAChatConvStatusUpdateNotification
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

class ConvStatusProcessor(
    private val convInfoStore: SAConversationInfoStore,
    private val chatBadgeHelper: SubAccountUnreadStore,
) {

    fun handleConvStatus(data: Notification) {
        try {
            data.custom_data?.let {
                WebRegister.GSON.fromJson(it, SAChatConvStatusUpdateNotification::class.java).run {
                    if (conversationId != null && bizId != null && status != null) {
                        convInfoStore.updateConversationStatus(conversationId!!, bizId!!, status!!)
                        chatBadgeHelper.queueConv(conversationId!!, bizId!!)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error("SAChatConvStatusUpdateNotificationProcessor ${e.message}")
        }
    }
}
