package com.dalveren.app.ui.subaccount.data.network.processors

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.SAChatUpdateNotificationData
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

class ClearedProcessor(private val saChatBadgeHelperStore: SubAccountUnreadStore) {

    fun handleCleared(data: Notification) {
        try {
            data.custom_data?.let {
                val notificationData = WebRegister.GSON.fromJson(it, SAChatUpdateNotificationData::class.java)
                saChatBadgeHelperStore.markConvsRead(listOf(BizConv(notificationData.convId.toString(), notificationData.bizId)), markAll = false)
            }
        } catch (e: Exception) {
            Logger2.error("SAChatClearedNotificationProcessor ${e.message}")
        }
    }
}
