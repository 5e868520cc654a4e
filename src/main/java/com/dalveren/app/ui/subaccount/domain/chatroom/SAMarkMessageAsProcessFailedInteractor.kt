/*
 * Marks one stored message, found by business id and request id, as failed: it sets status 7 and
 * an error text, then writes the record back. markFailed builds a Data request for the base
 * class's execute, and doInBackground does the lookup and the update. onResult fires
 * SA_CHAT_MESSAGE_CONTENT_CHANGED with the presenterId only on Success; an unknown request id
 * returns MarkFailedNotFound and fires nothing.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class SAMarkMessageAsProcessFailedInteractor(
    eventBus: NetworkEventBus,
    private val messageStore: ChatMessageStoreRouter
) : BaseSingleResultInteractor<SAMarkMessageAsProcessFailedInteractor.Data, SAMarkMessageAsProcessFailedInteractor.MarkFailedResult>(eventBus) {

    override fun onResult(result: MarkFailedResult) {
        when (result) {
            is MarkFailedResult.Success -> {
                eventBus.getEvents().SA_CHAT_MESSAGE_CONTENT_CHANGED
                    .let {
                        it.setData(SAChatMessageContentChangedData(result.presenterId, false))
                        it.fire()
                    }
            }
            MarkFailedResult.MarkFailedNotFound -> Unit
        }
    }

    fun markFailed(
        bizId: Int,
        msgReqId: String,
        presenterId: Int
    ) {
        execute(Data(bizId, msgReqId, presenterId))
    }

    override fun doInBackground(parsedData: Data): MarkFailedResult {
        val message = messageStore.getMessageByReqId(parsedData.bizId, parsedData.msgReqId)
            ?: return MarkFailedResult.MarkFailedNotFound
        message.setStatus(7)
        // The error text is read from string resources at the moment the message is marked.
        message.setErrorContent(ResourceHelper.getString(R.string.sp_chat_send_fail_error))
        messageStore.updateMessage(message)
        return MarkFailedResult.Success(parsedData.presenterId)
    }

    /**
     * As a data class, two requests with the same bizId, msgReqId and presenterId compare equal.
     */
    data class Data(
        val bizId: Int,
        val msgReqId: String,
        val presenterId: Int
    ) :
        BaseSingleResultInteractor.SingleRequest(
            "SAMarkMessageAsProcessFailedInteractor",
            "SAMarkMessageAsProcessFailedInteractor",
            0,
            false
        )

    /**
     * Success is a data class keyed on presenterId, while MarkFailedNotFound is a single shared
     * object.
     */
    sealed class MarkFailedResult {
        object MarkFailedNotFound : MarkFailedResult()
        data class Success(val presenterId: Int) : MarkFailedResult()
    }
}
