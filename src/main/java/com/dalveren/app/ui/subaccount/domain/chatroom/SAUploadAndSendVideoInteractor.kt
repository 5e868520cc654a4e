/*
 * Uploads a video file and sends it as a chat message, then tells the chat UI to refresh that
 * message. sendVideo builds a SendVideoRequest and hands it to the base class's execute.
 * doInBackground checks whether a video path was given and calls the media helper's
 * uploadAndSendVideo only when it was. onResult fires chatMessageContentChanged only for a success
 * result.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.SAChatMessageContentChangedData
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.util.NetworkEventBus

class SAUploadAndSendVideoInteractor(
    eventBus: NetworkEventBus,
    private val sendMediaMessageHelper: SASendMediaMessageHelper,
) : BaseSingleResultInteractor<SAUploadAndSendVideoInteractor.SendVideoRequest, SAUploadAndSendVideoInteractor.SendVideoResult>(eventBus) {

    /**
     * videoPath can be null, and a null path ends in SendVideoFailure without touching the helper.
     */
    class SendVideoRequest(
        val type: Int,
        val msgReqId: String,
        val videoPath: String?,
        val localMessageId: Int,
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentUploadAndSendVideoChatInteractor",
        MessageSerialNames.getSerialName(type),
        0,
        false
    )

    sealed class SendVideoResult(val messageId: Int) {
        class SendVideoSuccess(messageId: Int) : SendVideoResult(messageId)
        class SendVideoFailure(messageId: Int) : SendVideoResult(messageId)
    }

    /**
     * A failure fires no event, so a request with no path leaves the message as it was.
     */
    override fun onResult(result: SendVideoResult) {
        if (result is SendVideoResult.SendVideoSuccess) {
            with(eventBus.events().chatMessageContentChanged) {
                setData(SAChatMessageContentChangedData(result.messageId, false))
                fire()
            }
        }
    }

    fun sendVideo(type: Int, msgReqId: String, videoPath: String?, localMessageId: Int) {
        this.execute(SendVideoRequest(type, msgReqId, videoPath, localMessageId))
    }

    override fun doInBackground(data: SendVideoRequest): SendVideoResult {
        // data.videoPath is a val of a local class, so after the null check it smart-casts to
        // String for the helper call.
        return if (data.videoPath != null) {
            sendMediaMessageHelper.uploadAndSendVideo(data.type, data.msgReqId, data.videoPath)
            SendVideoResult.SendVideoSuccess(data.localMessageId)
        } else {
            SendVideoResult.SendVideoFailure(data.localMessageId)
        }
    }
}
