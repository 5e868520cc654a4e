/*
 * Re-queues the stored messages of one conversation once the cancel-order warning has been
 * complied with. process hands the arguments to execute. doInBackground loads every message of the
 * conversation and skips those marked as force-send without compliance. Each remaining message
 * gets its send option rewritten to comply, a new timestamp and status 1, and is saved and
 * enqueued again by its request id. onResult fires SA_CHAT_MESSAGE_CONTENT_CHANGED only when the
 * conversation had any stored messages.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.utils.ChatProtocolParser
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatSendOption

class ProcessPendingCancelOrderWarningInteractor(
        eventBus: NetworkEventBus,
        private val messageStore: SAToBuyerChatMessageStore,
        private val sendMessageHelper: SAToBuyerSendChatHelper,
        private val msgPreviewHelper: SAConversationHelper
) :
        BaseSingleResultInteractor<
                ProcessPendingCancelOrderWarningInteractor.ProcessPendingCancelOrderWarningParams,
                ProcessPendingCancelOrderWarningInteractor.ProcessPendingCancelOrderWarningResult>(
                eventBus) {

    /**
     * chatType and conversationId pick the conversation to load and refresh; shopId is only
     * carried through to the result.
     */
    class ProcessPendingCancelOrderWarningParams(
            val chatType: Int,
            val conversationId: Long,
            val shopId: Int
    ) :
            BaseSingleResultInteractor.SingleRequest(
                    "SAToBuyerProcessPendingCancelOrderWarningInteractor",
                    "SAToBuyerProcessPendingCancelOrderWarningInteractor",
                    0,
                    false
            )

    /**
     * dbMessages holds every loaded message, skipped ones included, and onResult reads only
     * whether it is empty.
     */
    class ProcessPendingCancelOrderWarningResult(
            val dbMessages: List<BuyerChatMessage>,
            val count: Int
    )

    fun process(chatType: Int, conversationId: Long, shopId: Int) {
        execute(ProcessPendingCancelOrderWarningParams(chatType, conversationId, shopId))
    }

    override fun doInBackground(
            data: ProcessPendingCancelOrderWarningParams
    ): ProcessPendingCancelOrderWarningResult {
        val messages = messageStore.getMessagesByConvId(data.conversationId)
        for (message in messages) {
            // Each message keeps its own option bytes, so the flags are decided per message.
            val opt = ChatProtocolParser.parseChatSendOption(message.chatSendOption)
            // With comply=false and force=true the message is left untouched; with comply=false
            // and force=false, or with comply already true, it is rewritten.
            if (!opt.comply_cancelorder_warning && opt.force_send_cancelorder_warning) continue
            message.timestamp = BBTimeHelper.now()
            message.status = 1
            // Builder(opt) copies the existing option, so only the comply flag changes and the
            // force flag keeps its value.
            message.chatSendOption =
                    ChatSendOption.Builder(opt).comply_cancelorder_warning(true).build().toByteArray()
            messageStore.updateMessage(message)
            // A message with a null request id is still saved but is not enqueued.
            message.requestId?.let { sendMessageHelper.updateAndEnqueue(it) }
        }

        // The refresh depends on the loaded list, not on how many messages were rewritten, so it
        // also runs when every message was skipped.
        if (messages.isNotEmpty()) {
            msgPreviewHelper.refreshConversation(data.chatType, data.conversationId)
        }

        // The shop id is carried in the count field, and that is the value onResult
        // publishes.
        return ProcessPendingCancelOrderWarningResult(messages, data.shopId)
    }

    override fun onResult(result: ProcessPendingCancelOrderWarningResult) {
        if (result.dbMessages.isEmpty()) {
            return
        }
        val channel = eventBus.getEvents().SA_CHAT_MESSAGE_CONTENT_CHANGED
        channel.setData(SAChatMessageContentChangedData(result.count, false))
        channel.fire()
    }
}
