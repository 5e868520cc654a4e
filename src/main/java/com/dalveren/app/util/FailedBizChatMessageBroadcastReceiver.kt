/*
 * Handles a broadcast that carries a request id in the "reqID" extra. It looks up the matching
 * stored biz chat message and, when its status is 1, sets the status to 2, saves it and posts a
 * BIZ_CHAT_SEND_SUCCESS event on the network bus.
 */
package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusEvent
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory

class FailedBizChatMessageBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    val bizChatMessageStore =
        ShopeeApplication.get().appComponent.bizChatMessageStore()

    // A missing extra becomes an empty id, which is still looked up.
    val requestId = intent.getStringExtra("reqID") ?: ""
    Logger2.debug("Failed to send msg: $requestId")
    val message = bizChatMessageStore.getMessageByRequestId(requestId)

    // Any other status, or no stored message, leaves everything unchanged and posts nothing.
    if (message != null && message.status == 1) {
      markSendSuccess(message, bizChatMessageStore)
    }
  }

  private fun markSendSuccess(message: DBBizChatMessage, bizChatMessageStore: BizChatMessageStore) {
    message.status = 2
    bizChatMessageStore.updateMessage(message)

    // Posted only after updateMessage returns, so the stored message already has status 2.
    postSendSuccessEvent(message)
  }

  private fun postSendSuccessEvent(message: DBBizChatMessage) {
    val chatMessage =
        BizChatMessageFactory.toChatMessage(message)
    EventBus.post(
        "BIZ_CHAT_SEND_SUCCESS",
        EventBusEvent(chatMessage),
        EventBus.BusType.NETWORK_BUS)

  }
}
