/*
 * Sends a video message from a sub-account to a buyer. It checks the video and thumbnail paths,
 * prepares the thumbnail under the chat image config, and creates a stored message whose content
 * is an encoded ChatVideoInfo. The stored record is then parsed into a ChatMessage. sendVideoChat
 * queues a SendVideoParams, doInBackground returns Success or Failed, and onResult maps that to a
 * ChatLoadResult before posting it. Any failing step returns Failed straight away, so no later
 * step runs.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.roundToInt

/**
 * Sends a video message from a sub-account to a buyer: builds a local message record with the
 * video path and a prepared thumbnail, then posts the outcome on SA_CHAT_LOCAL_SEND_RESULT.
 */
class SAToBuyerSendVideoChatInteractor(
    eventBus: NetworkEventBus,
    private val configStore: SettingConfigStore,
    private val sendMessageHelper: SAToBuyerSendChatHelper,
    private val sendMediaMessageHelper: SASendMediaMessageHelper
) : BaseSingleResultInteractor<SAToBuyerSendVideoChatInteractor.SendVideoParams, SAToBuyerSendVideoChatInteractor.SendVideoResult>(eventBus) {

    /**
     * Only queues the work; doInBackground builds the message and onResult publishes the outcome.
     */
    fun sendVideoChat(
        presenterId: Int,
        msgTo: Long,
        intention: ChatIntention,
        videoLocalPath: String?,
        thumbnailLocalPath: String?,
        duration: Long,
        msgReqId: String,
        width: Int,
        thumbnailHeight: Int
    ) {
        execute(
            SendVideoParams(
                presenterId,
                msgTo,
                intention,
                videoLocalPath,
                thumbnailLocalPath,
                duration,
                msgReqId,
                width,
                thumbnailHeight
            )
        )
    }

    // The results carry thumbnailWidth as their presenter id.
    override fun doInBackground(data: SendVideoParams): SendVideoResult {
        // A missing video or thumbnail path fails early, before any thumbnail work is done or any
        // message record is made.
        data.videoLocalPath ?: return SendVideoResult.Failed(data.thumbnailWidth)
        data.thumbnailLocalPath ?: return SendVideoResult.Failed(data.thumbnailWidth)

        val config = configStore.chatImageConfig
        // A null result here means the thumbnail could not be prepared, and the send fails.
        val prepareThumbData = sendMediaMessageHelper.prepareThumbVideoData(
            config,
            data.thumbnailLocalPath
        ) ?: return SendVideoResult.Failed(data.thumbnailWidth)
        // createMessage takes a block that fills in the media fields of the new message. A null
        // return from it also yields Failed.
        val dbMessage = sendMessageHelper.createMessage(
            data.presenterId,
            data.msgTo,
            data.intention,
            data.thumbnailHeight,
            data.msgReqId,
        ) { chatMessage ->
            chatMessage.status = 6
            // The duration arrives in milliseconds and is rounded to whole seconds: 2500 becomes
            // 2.5 and rounds to 3, while 1499 becomes 1.499 and rounds to 1.
            val chatVideoInfo = ChatVideoInfo.Builder()
                .video_url(data.videoLocalPath)
                .thumb_url(prepareThumbData.thumbId + "_tn")
                .duration_seconds((data.duration / 1000f).roundToInt())
                .thumb_width(prepareThumbData.width)
                .thumb_height(prepareThumbData.height)
                .build()
            // The message content is the encoded ChatVideoInfo bytes, with the local video path as
            // the video URL.
            chatMessage.content = chatVideoInfo.toByteArray()
            chatMessage.type = 18
        } ?: return SendVideoResult.Failed(data.thumbnailWidth)

        // Turns the stored record into the ChatMessage form that listeners receive.
        val chatMessage = SubAccountMessageParser.parse(dbMessage)

        return SendVideoResult.Success(data.thumbnailWidth, listOf(chatMessage))
    }

    override fun onResult(result: SendVideoResult) {
        // The when covers both SendVideoResult subclasses, so no else branch is needed. A failure
        // carries the send-fail string resource in place of messages.
        val chatLoadResult = when (result) {
            is SendVideoResult.Success -> ChatLoadResult.Messages(result.presenterId, result.chatMessages)
            is SendVideoResult.Failed -> ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error)
        }
        eventBus.post(LOCAL_SEND_RESULT, chatLoadResult)
    }

    /**
     * Unlike the fixed request names in the other request classes here, the second request name
     * comes from MessageSerialNames for this presenter id.
     */
    class SendVideoParams(val presenterId: Int,
                          val msgTo: Long,
                          val intention: ChatIntention,
                          val videoLocalPath: String?,
                          val thumbnailLocalPath: String?,
                          val duration: Long,
                          val msgReqId: String,
                          val thumbnailWidth: Int,
                          val thumbnailHeight: Int) : BaseSingleResultInteractor.SingleRequest("SAToBuyerPrepareVideoChatInteractor", MessageSerialNames.getSerialName(presenterId), 0, false)

    /**
     * The class is sealed so that the when in onResult can match every outcome.
     */
    sealed class SendVideoResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) : SendVideoResult()
        data class Failed(val presenterId: Int) : SendVideoResult()
    }
}
