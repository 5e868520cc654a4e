package com.dalveren.app.ui.subaccount.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser

/**
 * The alarm SAToBuyerSendChatJob arms when it is queued: an hour on, a message still sending
 * (status 1) is marked failed (status 2) and shown again, as the job does when it gives up.
 */
class SAToBuyerFailedChatMessageBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val requestId = intent.getStringExtra("reqID") ?: return
        Logger2.debug("SA to buyer: failed to send msg: $requestId")
        val component = ShopeeApplication.get().appComponent
        val messageStore = component.toBuyerChatMessageStore()
        val message = messageStore.getMessageByRequestId(requestId) ?: return
        if (message.status == 1) {
            message.status = 2
            messageStore.updateMessage(message)
            component.dataEventBus().networkBus.chatMessageUpdate.let {
                it.setData(SubAccountMessageParser.parse(message))
                it.send()
            }
        }
    }
}
