/*
 * Deletes one locally stored biz chat message found by its request id, refreshes the owning chat's
 * last-message fields from the messages that remain, and reports the deleted message.
 * deleteMessage submits a DeleteRequest. doInBackground looks up the message and deletes it, then
 * reads up to 20 messages of the same conversation. It rewrites the chat's last message from the
 * first of them, saves the chat, and publishes the converted message on bizChatMessageDeleted.
 */
package com.dalveren.app.domain.interactor.bizchat

import android.text.TextUtils
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.application.AppComponent

class DeleteBizChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore
) : DebouncedInteractor<DeleteBizChatMessageInteractor.DeleteRequest>(
    eventBus
) {

    class DeleteRequest(val requestId: String) : DebouncedInteractor.DebounceTask(
        "DeleteBizChatMessageInteractor" + requestId,
        "use_case",
        0,
        false
    )

    fun deleteMessage(requestId: String) {
        submit(DeleteRequest(requestId))
    }

    override fun doInBackground(data: DeleteRequest) {
        // An empty request id returns without touching either store.
        if (TextUtils.isEmpty(data.requestId)) {
            return
        }

        val toDeleteMessage =
            bizChatMessageStore.getMessageByRequestId(data.requestId)
        if (toDeleteMessage != null) {
            bizChatMessageStore.deleteMessage(toDeleteMessage)
            // update the chat data.
            val dbChat = bizChatStore.getChat(toDeleteMessage.getConvId())

            // This read runs after the delete, so the deleted row cannot come back as the chat's
            // last message; only element 0 of the result is used.
            val messages = bizChatMessageStore.getMessages(toDeleteMessage.getConvId(), 20)

            // When no chat row exists or the conversation has no messages left, the chat is left
            // unchanged, but the deletion is still reported.
            if (dbChat != null && messages.isNotEmpty()) {
                val recent = messages[0]

                // a message without a server id is identified by its request id
                if (recent.getMessageId() == 0L) {
                    dbChat.setLastMsgRequestId(recent.getRequestId())
                    dbChat.setLastMsgTime(recent.getTimestamp())
                    bizChatStore.saveChat(dbChat)
                } else {
                    // A message with a server id clears any pending request id and sets the last
                    // status to 0.
                    dbChat.setLastMsgId(recent.getMessageId())
                    dbChat.setLastMsgTime(recent.getTimestamp())
                    dbChat.setLastMsgRequestId("")
                    dbChat.setLastMsgStatus(0)
                    bizChatStore.saveChat(dbChat)
                }
            }

            AppComponent.events().bizChatMessageDeleted.apply {
                b(BizChatMessageFactory.toChatMessage(toDeleteMessage))
                a()
            }
        }
    }
}
