package com.dalveren.app.ui.subaccount.data.network.processors

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.reflect.TypeToken
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.SAChatIsReadUpdateNotificationData
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe
import com.dalveren.app.web.WebRegister
import com.dalveren.protocol.action.Notification

class MassReadProcessor(private val saChatBadgeHelperStore: SubAccountUnreadStore) {

    fun handleMassRead(data: Notification) {
        try {
            data.custom_data
                ?.let { WebRegister.GSON.fromJson<List<SAChatIsReadUpdateNotificationData>>(it, MassReadListType().type) }
                ?.filter { it.isUnread == false }
                ?.map { BizConv(it.convId.toString(), it.bizId ?: 0) to it.msgId.parseLongSafe() }
                ?.takeIf(List<*>::isNotEmpty)
                ?.let { saChatBadgeHelperStore.updateConvLastMsgs(it) }
        } catch (e: Exception) {
            Logger2.error("SAChatMassReadNotificationProcessor ${e.message}")
        }
    }

    private class MassReadListType : TypeToken<List<SAChatIsReadUpdateNotificationData>>()
}
