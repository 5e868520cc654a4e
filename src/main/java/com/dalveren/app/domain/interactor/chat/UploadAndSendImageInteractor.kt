/*
 * Retries sending an image chat message, identified by its request id, on a background task.
 * sendImage submits the id, and doInBackground asks ChatMessageResender to resend it.
 * uploadAndSendSuccess fires only for a Success result.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender
import com.dalveren.app.util.NetworkEventBus

class UploadAndSendImageInteractor(eventBus: NetworkEventBus,
                                   private val uploadAndSendImageHelper: ChatMessageResender): DebouncedInteractor<UploadAndSendImageInteractor.UploadAndSendImageData>(eventBus) {
    data class UploadAndSendImageData(val msgReqId: String) : DebouncedInteractor.DebounceTask(
        "UploadAndSendImageMessageInteractor", "use_case", 0, false)

    override fun doInBackground(data: UploadAndSendImageData?) {
        /**
         * A null task and any non-Success result both fire imageSendFailed.
         */
        if (data == null) {
            notifyUploadFailed()
            return
        }

        val result: ChatMessageResender.SendResult = uploadAndSendImageHelper.resend(data.msgReqId)
        if (result == ChatMessageResender.SendResult.Success) {
            appContext.channels().uploadAndSendSuccess.a()
        } else {
            notifyUploadFailed()
        }
    }

    private fun notifyUploadFailed() {
        appContext.channels().imageSendFailed.a()
    }

    fun sendImage(msgReqId: String) {
        submit(UploadAndSendImageData(msgReqId))
    }
}
