/*
 * Retries sending a media message that is already stored under a request id, then tells the chat
 * UI to refresh it. sendImage builds a SendImageRequest and hands it to the base class's execute.
 * doInBackground calls the media helper's retrySend. onResult then fires chatMessageContentChanged
 * for the local message id.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.util.NetworkEventBus

class SAUploadAndSendImageInteractor(
    eventBus: NetworkEventBus,
    private val sendMediaMessageHelper: SASendMediaMessageHelper,
) : BaseSingleResultInteractor<SAUploadAndSendImageInteractor.SendImageRequest, SAUploadAndSendImageInteractor.SendImageResult>(eventBus) {

    class SendImageRequest(
        val type: Int,
        val msgReqId: String,
        val localMessageId: Int,
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAUploadAndSendImageChatInteractor",
        MessageSerialNames.getSerialName(type),
        0,
        false
    )

    /**
     * Only the local message id is kept, because the event in onResult needs nothing else.
     */
    class SendImageResult(val messageId: Int)

    /**
     * There is no failure result type, so this fires for every result it gets.
     */
    override fun onResult(result: SendImageResult) {
        with(eventBus.events().chatMessageContentChanged) {
            setData(SAChatMessageContentChangedData(result.messageId, false))
            fire()
        }
    }

    fun sendImage(type: Int, msgReqId: String, localMessageId: Int) {
        this.execute(SendImageRequest(type, msgReqId, localMessageId))
    }

    /**
     * The result carries only the local id, and nothing returned by retrySend feeds into it.
     */
    override fun doInBackground(data: SendImageRequest): SendImageResult {
        sendMediaMessageHelper.retrySend(data.type, data.msgReqId)
        return SendImageResult(data.localMessageId)
    }
}
