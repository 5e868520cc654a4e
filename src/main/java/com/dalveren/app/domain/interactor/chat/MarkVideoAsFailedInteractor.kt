/*
 * Marks one video message, found by its message request id, as failed with a localized failure
 * reason and stores the change. Tasks go through DebouncedInteractor, and MarkVideoAsFailedData is
 * equal and hashed by msgReqId alone, so repeats for the same id compare equal. If no message has
 * that request id, nothing is stored or signalled.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class MarkVideoAsFailedInteractor (
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    pChatStore: PChatStore,
    user: UserInfo
) :
    DebouncedInteractor<MarkVideoAsFailedInteractor.MarkVideoAsFailedData>(eventBus) {

    class MarkVideoAsFailedData(
        val msgReqId: String
    ) : DebounceTask("MarkVideoAsFailedInteractor", "use_case", 0, false) {

        /**
         * Equality uses only msgReqId, matching hashCode below, so the two stay consistent in
         * hashed collections.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is MarkVideoAsFailedData) return false

            return msgReqId == other.msgReqId
        }

        override fun hashCode(): Int {
            return msgReqId.hashCode()
        }

        override fun toString(): String {
            return "Data(msgReqId=$msgReqId)"
        }
    }

    fun markVideoAsFailed(msgReqId: String) {
        execute(MarkVideoAsFailedData(msgReqId))
    }

    override fun doInBackground(data: MarkVideoAsFailedData) {
        val message = chatStore.getMessageByRequestId(data.msgReqId)
        // Status and reason are both set before the single updateMessage call, so the stored
        // message receives both in one write.
        message?.let {
            it.status = 7
            it.failReason = ResourceHelper.getString(R.string.sp_chat_send_fail_error)
            chatStore.updateMessage(it)
            // The signal is sent only after the failed status is stored, on the channel the other
            // video send failures use.
            appContext.channels().initData.a()
        }
    }
}
