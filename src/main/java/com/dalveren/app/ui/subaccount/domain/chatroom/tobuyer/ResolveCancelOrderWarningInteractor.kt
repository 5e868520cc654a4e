/*
 * Applies a user's answer to the cancel-order warning on one stored message, found by its request
 * id. The stored send option is replaced with a fresh one in which exactly one of comply or force
 * is set. The message gets a new request id, a new timestamp and status 1, and is hidden locally
 * when the user complies. It is then saved, its conversation preview is refreshed, and it is
 * enqueued under the new id. The caller's flags come back in the result, and onResult fires
 * SA_CHAT_MESSAGE_CONTENT_CHANGED with them only on success.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.RequestId
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ChatSendOption

class ResolveCancelOrderWarningInteractor(
        eventBus: NetworkEventBus,
        private val messageStore: SAToBuyerChatMessageStore,
        private val sendMessageHelper: SAToBuyerSendChatHelper,
        private val msgPreviewHelper: SAConversationHelper
) :
        BaseSingleResultInteractor<
                ResolveCancelOrderWarningInteractor.ResolveCancelOrderWarningParams,
                ResolveCancelOrderWarningInteractor.ResolveCancelOrderWarningResult>(
                eventBus) {

    class ResolveCancelOrderWarningParams(
            val msgReqId: String,
            val complyCancelOrder: Boolean,
            val flags: Int
    ) :
            BaseSingleResultInteractor.SingleRequest(
                    "SAToBuyerResolveCancelOrderWarningInteractor",
                    "SAToBuyerResolveCancelOrderWarningInteractor",
                    0,
                    false
            )

    /**
     * code does not come from the send; both subclasses carry the flags passed to resolve
     * unchanged.
     */
    sealed class ResolveCancelOrderWarningResult(val code: Int) {
        class ResolveCancelOrderWarningSuccess(code: Int) : ResolveCancelOrderWarningResult(code)

        class ResolveCancelOrderWarningFailure(code: Int) : ResolveCancelOrderWarningResult(code)
    }

    fun resolve(msgReqId: String, complyCancelOrder: Boolean, flags: Int) {
        execute(ResolveCancelOrderWarningParams(msgReqId, complyCancelOrder, flags))
    }

    override fun doInBackground(
            data: ResolveCancelOrderWarningParams
    ): ResolveCancelOrderWarningResult {
        val dbMessage = messageStore.getMessageByRequestId(data.msgReqId)
        if (dbMessage != null) {
            // A fresh Builder() is used, so any other fields of the stored option are dropped,
            // unlike in ProcessPendingCancelOrderWarningInteractor, which copies the option.
            val chatSendOption = if (data.complyCancelOrder) {
                ChatSendOption.Builder().comply_cancelorder_warning(true)
                        .force_send_cancelorder_warning(false).build()
            } else {
                ChatSendOption.Builder().comply_cancelorder_warning(false)
                        .force_send_cancelorder_warning(true).build()
            }

            dbMessage.timestamp = BBTimeHelper.now()
            dbMessage.status = 1
            dbMessage.chatSendOption = chatSendOption.toByteArray()
            // The new id replaces the old one before saving, so the stored row and the enqueued
            // send share the same id.
            dbMessage.requestId = RequestId().id
            // Complying hides the message locally, while force-send keeps it visible.
            dbMessage.invisibleLocal = data.complyCancelOrder
            messageStore.updateMessage(dbMessage)
            // The message's own bizId and convId pick the preview to refresh, so the caller only
            // needs the request id.
            msgPreviewHelper.refreshConversation(dbMessage.bizId, dbMessage.convId)
            val requestId = dbMessage.requestId
            // The id is read back from the message; if it is null, the message stays saved and
            // refreshed but is not enqueued, and Failure is returned.
            return if (requestId != null) {
                sendMessageHelper.updateAndEnqueue(requestId)
                ResolveCancelOrderWarningResult.ResolveCancelOrderWarningSuccess(data.flags)
            } else {
                ResolveCancelOrderWarningResult.ResolveCancelOrderWarningFailure(data.flags)
            }
        }
        // No stored message matches the request id: nothing is changed and Failure is returned.
        return ResolveCancelOrderWarningResult.ResolveCancelOrderWarningFailure(data.flags)
    }

    override fun onResult(result: ResolveCancelOrderWarningResult) {
        // A failure fires no event.
        if (result !is ResolveCancelOrderWarningResult.ResolveCancelOrderWarningSuccess) {
            return
        }
        val channel = eventBus.getEvents().SA_CHAT_MESSAGE_CONTENT_CHANGED
        channel.setData(SAChatMessageContentChangedData(result.code, false))
        channel.fire()
    }
}
