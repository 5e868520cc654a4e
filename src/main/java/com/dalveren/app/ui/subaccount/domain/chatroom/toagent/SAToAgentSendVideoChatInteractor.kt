/*
 * Prepares a video chat message from a sub-account to an agent, which needs both a remote video
 * URL and a local file for the thumbnail, and reports the outcome on the event bus. sendVideo
 * always calls execute. doInBackground checks the inputs, asks SASendMediaMessageHelper for
 * thumbnail data under the chat image config, has ToAgentSendMessageHelper create the stored
 * message, and returns it parsed. onResult posts Messages on success, or Position with a
 * send-failure string on failure, under LOCAL_SEND_RESULT.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.LOCAL_SEND_RESULT
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.roundToInt

class SAToAgentSendVideoChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: ToAgentSendMessageHelper,
    private val sendMediaMessageHelper: SASendMediaMessageHelper,
    private val configStore: SettingConfigStore
) :
    BaseSingleResultInteractor<SAToAgentSendVideoChatInteractor.SendVideoParams, SAToAgentSendVideoChatInteractor.SendVideoResult>(
        eventBus
    ) {

    fun sendVideo(
        serialId: Int,
        conversationId: Long,
        videoUrl: String?,
        localPath: String?,
        durationMillis: Long,
        msgReqId: String,
        presenterId: Int,
        sourceType: Int
    ) {
        // A missing URL or path is not checked here; such a call still runs and ends as Failed in
        // doInBackground.
        execute(
            SendVideoParams(
                serialId,
                conversationId,
                videoUrl,
                localPath,
                durationMillis,
                msgReqId,
                presenterId,
                sourceType
            )
        )
    }

    override fun doInBackground(data: SendVideoParams): SendVideoResult {
        if (data.videoUrl == null || data.localPath == null) {
            return SendVideoResult.Failed(data.presenterId)
        }
        val chatConfig = configStore.chatImageConfig
        // A null thumbnail result ends the send as Failed before any message is created.
        val thumbData = sendMediaMessageHelper.prepareThumbVideoData(chatConfig, data.localPath)
            ?: return SendVideoResult.Failed(data.presenterId)
        // This step uses createMessage with the caller's msgReqId rather than createAndSendMessage
        // as the text interactor does; the lambda sets status 6, the video content and type 18.
        val dbMsg = sendMessageHelper.createMessage(
            data.messageSerialId,
            data.conversationId,
            data.sourceType,
            data.msgReqId
        ) { dbMsg ->
            dbMsg.status = 6
            // The content is a ChatVideoInfo encoded to bytes, with thumb_url set to the thumb id
            // plus "_tn". The duration is the milliseconds divided by 1000 as a Float and rounded
            // to the nearest second, so 2500 ms becomes 3 and 1499 ms becomes 1.
            dbMsg.content = ChatVideoInfo.Builder()
                .video_url(data.videoUrl)
                .thumb_url("${thumbData.thumbId}_tn")
                .duration_seconds(
                    (data.durationMillis / 1e3F).roundToInt()
                )
                .thumb_width(thumbData.width)
                .thumb_height(thumbData.height)
                .build()
                .toByteArray()
            dbMsg.type = 18
        }
        return SendVideoResult.Success(
            data.presenterId,
            listOf(MessageParserRegistry.parse(dbMsg))
        )
    }

    override fun onResult(result: SendVideoResult) {
        // Unlike the text interactor, Failed here maps to a Position that also carries
        // R.string.sp_chat_send_fail_error as a string resource.
        val action = when (result) {
            is SendVideoResult.Success -> ChatLoadResult.Messages(
                result.presenterId,
                result.chatMessages
            )
            is SendVideoResult.Failed -> ChatLoadResult.Position(
                result.presenterId,
                R.string.sp_chat_send_fail_error
            )
        }
        eventBus.post(LOCAL_SEND_RESULT, action)
    }

    class SendVideoParams(
        val messageSerialId: Int,
        val conversationId: Long,
        val videoUrl: String?,
        val localPath: String?,
        val durationMillis: Long,
        val msgReqId: String,
        val presenterId: Int,
        val sourceType: Int
    ) :
        BaseSingleResultInteractor.SingleRequest(
            "SAToAgentSendVideoChatInteractor",
            MessageSerialNames.getSerialName(messageSerialId),
            0,
            false
        )

    sealed class SendVideoResult {
        data class Failed(val presenterId: Int) :
            SendVideoResult()

        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendVideoResult()
    }
}
