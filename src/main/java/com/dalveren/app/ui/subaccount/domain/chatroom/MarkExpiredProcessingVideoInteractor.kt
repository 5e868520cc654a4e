/*
 * Sets status 2 on messages that the store returns for a business id and expire time, but only
 * where the message's request id has no media id in MediaMsgReqIdRegistry. markExpired wraps its
 * arguments in MarkExpiredParams for execute. doInBackground filters, updates and saves the
 * messages, and onResult fires SA_CHAT_MESSAGE_CONTENT_CHANGED with the presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.mediasdk.MediaMsgReqIdRegistry
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.app.util.NetworkEventBus

class MarkExpiredProcessingVideoInteractor(
    eventBus: NetworkEventBus,
    private val messageStore: ChatMessageStoreRouter,
) :
    BaseSingleResultInteractor<MarkExpiredProcessingVideoInteractor.MarkExpiredParams, MarkExpiredProcessingVideoInteractor.MarkExpiredResult>(
        eventBus
    ) {
    override fun onResult(result: MarkExpiredResult) {
        // The check is made on the full fetched list, not on the updated subset. The event
        // therefore fires whenever the store returned any message, even if none was changed.
        if (result.messageList.isEmpty()) return
        eventBus.getEvents().SA_CHAT_MESSAGE_CONTENT_CHANGED.let {
            it.setData(SAChatMessageContentChangedData(result.presenterId, false))
            it.fire()
        }
    }

    fun markExpired(
        bizId: Int, expireTime: Long,presenterId: Int
    ) {
        execute(MarkExpiredParams(bizId, expireTime,presenterId))
    }

    override fun doInBackground(parsedData: MarkExpiredParams): MarkExpiredResult {
        val messages = messageStore.getMessages(parsedData.bizId, parsedData.expireTime)
        val messagesToUpdate = messages.filter {
            // A message with a null request id is excluded. For example, of three messages whose
            // ids are null, registered and unregistered, only the third is updated.
            val reqId = it.getRequestId() ?: return@filter false
            MediaMsgReqIdRegistry.findMediaIdByMsgReqId(reqId) == null
        }
        messagesToUpdate.forEach { it.setStatus(2) }
        messageStore.saveMessages(parsedData.bizId, messagesToUpdate)
        return MarkExpiredResult(messages,parsedData.presenterId)
    }

    class MarkExpiredResult(val messageList: List<SAChatMessageRecord>,val presenterId: Int)
    class MarkExpiredParams(
        val bizId: Int,
        val expireTime: Long,
        val presenterId: Int
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAMarkExpiredProcessingVideoMessageAsFailed",
        "SAMarkExpiredProcessingVideoMessageAsFailed",
        0,
        false
    )
}
