/*
 * Re-queues an already stored outgoing chat message for sending, finding it by its request id.
 * resend wraps the id in a ResendRequest and submits it to the debounced base class, which later
 * calls doInBackground with that request. doInBackground refreshes the message's timestamp and
 * status and points the chat's last-message fields at it. It then adds a SendBizChatJob for the
 * same id and posts the converted message on bizChatMessageResent.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendBizChatJob
import com.dalveren.app.util.NetworkBus

class ResendBizChatMessageInteractor(
    networkEventBus: NetworkEventBus?,
    private val bizChatStore: BizChatStore,
    private val bizChatMessageStore: BizChatMessageStore,
    private val jobManager: JobManager

) : DebouncedInteractor<ResendBizChatMessageInteractor.ResendRequest>(networkEventBus) {

    fun resend(requestId: String) {
        submit(ResendRequest(requestId))
    }

    override fun doInBackground(data: ResendBizChatMessageInteractor.ResendRequest) {
        val requestId = data.requestId
        // A blank id ends the call before any store lookup, so no job or event follows. The same
        // holds when no stored message matches the id.
        if (requestId.isBlank()) {
            return
        }

        val message = bizChatMessageStore.getMessageByRequestId(requestId) ?: return

        message.setTimestamp(BBTimeHelper.currentTime())
        message.setStatus(1)

        bizChatMessageStore.updateMessage(message)

        val chat = bizChatStore.getChat(message.getChatId())
        chat?.run {
            setLastMsgRequestId(message.getRequestId())
            // The chat time comes from a second currentTime call, so it can be slightly later than
            // the message timestamp set above.
            setLastMsgTime(BBTimeHelper.currentTime())
            bizChatStore.saveChat(chat)
        }

        jobManager.addJobInBackground(SendBizChatJob(requestId))

        BizChatMessageFactory.toChatMessage(message).let {
            NetworkBus.get().bizChatMessageResent.run {
                setData(it)
                post()
            }
        }

    }

    /**
     * The first argument joins the class name with the request id, so two resends of the same id
     * give equal strings while different ids differ.
     */
    class ResendRequest(
        val requestId: String
    ) : DebouncedInteractor.DebounceTask(
        "ResendBizChatMessageInteractor" + requestId,
        "send_biz_chat_use_case",
        0,
        false
    )
}
