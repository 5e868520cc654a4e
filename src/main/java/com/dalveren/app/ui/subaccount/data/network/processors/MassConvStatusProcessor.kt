package com.dalveren.app.ui.subaccount.data.network.processors

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.SAChatConvStatusUpdateNotification
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.ui.base.isNotEmptyCollection
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

class MassConvStatusProcessor(
    private val convInfoStore: SAConversationInfoStore,
    private val chatBadgeHelper: SubAccountUnreadStore,
) {

    fun handleMassConvStatus(data: Notification) {
        try {
            data.custom_data
                ?.let { WebRegister.GSON.fromJson<List<SAChatConvStatusUpdateNotification>>(it, ConvStatusListType().type) }
                ?.takeIf { it.isNotEmptyCollection() }
                ?.run {
                    convInfoStore.updateConversationStatuses(this)
                    chatBadgeHelper.publishConvUnreadList(mapNotNull {
                        val conversationId = it.conversationId
                        val bizId = it.bizId
                        if (conversationId != null && bizId != null) {
                            BizConv(conversationId.toString(), bizId)
                        } else {
                            null
                        }
                    })
                }
        } catch (e: Exception) {
            Logger2.error("SAChatMassConvStatusUpdateNotificationProcessor ${e.message}")
        }
    }

    private class ConvStatusListType : TypeToken<List<SAChatConvStatusUpdateNotification>>()
}
