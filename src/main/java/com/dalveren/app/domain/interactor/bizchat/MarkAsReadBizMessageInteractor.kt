/*
 * Marks a biz chat conversation as read up to its last known message. It records the read in the
 * badge store, sends it through SendMarkAsReadInteractor, and tells the React Native side the new
 * unread count. markAsRead submits a request. doInBackground takes the message id and biz id from
 * the stored chat, falls back to a stored message looked up with the conversation id, and returns
 * early when neither exists.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.data.store.bizchat.BizChatBadgeStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.domain.interactor.bizchat.bffapi.SendMarkAsReadInteractor
import com.dalveren.app.react.protocol.rnappevent.BizChatUnreadCountUpdateEventData
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.web.WebRegister

class MarkAsReadBizMessageInteractor(
    eventBus: NetworkEventBus,
    private val bizChatStore: BizChatStore,
    private val messageStore: BizChatMessageStore,
    private val badgeStore: BizChatBadgeStore,
    private val markAsReadInteractor: SendMarkAsReadInteractor
) : DebouncedInteractor<MarkAsReadBizMessageInteractor.MarkAsReadRequest>(
    eventBus
) {

    data class MarkAsReadRequest(val convId: Long) : DebouncedInteractor.DebounceTask(
        "MarkAsReadBizMessageInteractor_" + convId,
        "use_case5",
        0,
        false
    ) {
        override fun toString(): String = "Data(convId=" + convId + ")"
    }

    fun markAsRead(convId: Long) {
        submit(MarkAsReadRequest(convId))
    }

    override fun doInBackground(data: MarkAsReadRequest) {
        // convId receives the pair's first value, the message id, and id receives its second
        // value, the biz id.
        val convId: Number
        val id: Number
        val info = bizChatStore.getChat(data.convId)?.let {
            Pair(it.getLastMsgId(), it.getBizId())
        }
            ?: messageStore.getMessage(data.convId)?.let {
                Pair(it.getMessageId(), it.getBizId())
            }

        if (info != null) {
            convId = info.first
            id = info.second
        } else {
            return
        }

        val messageId = convId.toLong()
        val bizId = id.toInt()

        // The local read is recorded before getUnreadCount is called for the event payload below.
        badgeStore.setLocalRead(bizId, data.convId, messageId)

        markAsReadInteractor.markAsReadNow(bizId, data.convId, messageId)
        // The payload is JSON holding the biz id, the conversation id as a string, and the badge
        // store's unread count for that conversation.
        WebRegister.notifyRNAppEvent(
            "BizChatUnreadCountUpdated",
            WebRegister.GSON.toJson(
                BizChatUnreadCountUpdateEventData(
                    bizId,
                    data.convId.toString(),
                    badgeStore.getUnreadCount(data.convId)
                )
            )
        )
    }
}
