package com.dalveren.app.ui.subaccount.data.network.processors

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.SAChatIsReadUpdateNotificationData
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

class MassUnreadProcessor(private val saChatBadgeHelperStore: SubAccountUnreadStore) {

    fun handleMassUnread(data: Notification) {
        try {
            data.custom_data
                ?.let { WebRegister.GSON.fromJson<List<SAChatIsReadUpdateNotificationData>>(it, MassUnreadListType().type) }
                ?.filter { it.isUnread == true }
                ?.map { BizConv(it.convId.toString(), it.bizId ?: 0) }
                ?.takeIf(List<*>::isNotEmpty)
                ?.let { saChatBadgeHelperStore.markConvsRead(it, markAll = false) }
        } catch (e: Exception) {
            Logger2.error("SAChatMassUnreadNotificationProcessor ${e.message}")
        }
    }

    private class MassUnreadListType : TypeToken<List<SAChatIsReadUpdateNotificationData>>()
}
