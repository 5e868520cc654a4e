/*
 * Sends one or more local images as chat messages to an agent conversation, using a background
 * interactor. Each public send method wraps its arguments in a request, and execute hands that
 * request to doInBackground. doInBackground prepares image data for each path, builds one message
 * per prepared image with ChatImageInfo content, and converts the messages into ChatMessage
 * objects. onResult then posts either those messages or a send-failure string on the network event
 * bus under LOCAL_SEND_RESULT. Single-path requests reuse a message request id supplied by the
 * caller and set a different status from multi-path requests; only multi-path requests call
 * retrySend for each created message.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.LOCAL_SEND_RESULT
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatImageInfo

class SAToAgentSendImageChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMediaMessageHelper: SASendMediaMessageHelper,
    private val sendMessageHelper: ToAgentSendMessageHelper,
    private val configStore: SettingConfigStore,
) : BaseSingleResultInteractor<SAToAgentSendImageChatInteractor.ImageSendRequest, SAToAgentSendImageChatInteractor.ImageSendResult>(eventBus) {
    /**
     * Every request uses the same tag and a serial name that MessageSerialNames derives from its
     * bizId.
     */
    sealed class ImageSendRequest(val bizId: Int, val convId: Long, val status: Int, val entryPoint: Int) :
        BaseSingleResultInteractor.SingleRequest(
            "SAToAgentSendImageChatInteractor",
            MessageSerialNames.getSerialName(bizId),
            0,
            unique = false
        ) {
        /**
         * Carries one path and the request id to give its message.
         */
        class SinglePathRequest(
            bizId: Int,
            convId: Long,
            val path: String,
            val msgReqId: String,
            status: Int, entryPoint: Int,
        ) :
            ImageSendRequest(bizId, convId, status, entryPoint)

        /**
         * Carries several paths but no request ids, so requestIds.getOrNull passes null to
         * createMessage for each message.
         */
        class MultiPathRequest(
            bizId: Int,
            convId: Long,
            val paths: List<String>,
            status: Int, entryPoint: Int,
        ) : ImageSendRequest(bizId, convId, status, entryPoint)
    }

    sealed class ImageSendResult {
        /**
         * presenterId holds the request's status value, as set in doInBackground.
         */
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) : ImageSendResult()
        data class Failed(val presenterId: Int) : ImageSendResult()
    }

    fun sendImageChat(bizId: Int, convId: Long, path: String, msgReqId: String, status: Int, entryPoint: Int) {
        execute(ImageSendRequest.SinglePathRequest(bizId, convId, path, msgReqId, status, entryPoint))
    }

    private fun createImageMessages(
        bizId: Int,
        convId: Long,
        paths: List<String>,
        requestIds: List<String>,
        status: Int,
        entryPoint: Int,
    ): List<AgentChatMessage> {
        // All images in one call share the config read here.
        val config = configStore.getChatImageConfig()
        val dbMessages = ArrayList<AgentChatMessage>()
        val images: MutableMap<String, SASendMediaMessageHelper.PrepareImageData> = HashMap()
        // A path whose preparation returns null is left out of images and so gets no message.
        paths.forEach { path ->
            sendMediaMessageHelper.prepareImageData(config, path)?.let { photo ->
                images[path] = photo
            }
        }

        // index still follows the original paths, so request ids stay aligned when a path is
        // skipped. For example, with paths [a, b, c] where b fails, a gets requestIds[0] and c
        // gets requestIds[2]. A path that appears twice reuses the same prepared data.
        paths.forEachIndexed { index, path ->
            val photo = images[path] ?: return@forEachIndexed
            val chatMessage =
                sendMessageHelper.createMessage(bizId, convId, entryPoint, requestIds.getOrNull(index)) {
                    it.setStatus(status)
                    it.setContent(
                        ChatImageInfo.Builder().imageUrl(photo.imageId)
                            .thumbUrl(photo.imageId + "_tn")
                            .thumbWidth(photo.width)
                            .thumbHeight(photo.height)
                            .build()
                            .toByteArray()
                    )
                    it.setType(1)
                }
            dbMessages.add(chatMessage)
        }
        return dbMessages
    }

    fun sendImagesChat(bizId: Int, convId: Long, paths: List<String>, status: Int, entryPoint: Int) {
        execute(ImageSendRequest.MultiPathRequest(bizId, convId, paths, status, entryPoint))
    }

    /**
     * Receives the result of doInBackground; a Failed result posts its presenter id with the
     * send-failure string resource instead of messages.
     */
    override fun onResult(result: ImageSendResult) {
        eventBus.post(
            LOCAL_SEND_RESULT,
            when (result) {
                is ImageSendResult.Success -> ChatLoadResult.Messages(result.presenterId, result.chatMessages)
                is ImageSendResult.Failed -> ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error)
            }
        )
    }

    override fun doInBackground(data: ImageSendRequest): ImageSendResult {
        return when (data) {
            is ImageSendRequest.SinglePathRequest -> {
                // One path and one id produce at most one message, so an empty list means image
                // preparation failed.
                val chatMessages = createImageMessages(data.bizId, data.convId, listOf(data.path), listOf(data.msgReqId), 6, data.entryPoint)

                if (chatMessages.isEmpty()) {
                    ImageSendResult.Failed(data.status)
                } else {
                    ImageSendResult.Success(data.status, chatMessages.map { MessageParserRegistry.parse(it) })
                }
            }
            is ImageSendRequest.MultiPathRequest -> {
                val paths = data.paths
                // Multi-path messages get a different status from single-path ones, and each is
                // passed to retrySend by its request id; a message with a null request id is
                // skipped.
                val chatMessages = createImageMessages(data.bizId, data.convId, paths, emptyList(), 1, data.entryPoint)

                chatMessages.forEach { it.getRequestId()?.let { requestId -> sendMediaMessageHelper.retrySend(data.bizId, requestId) } }
                // An empty paths list gives a Success with no messages. Failure is reported only
                // when paths were given and none produced a message, so partial success still
                // returns Success with the messages that were created.
                if (paths.isNotEmpty() && chatMessages.isEmpty()) {
                    ImageSendResult.Failed(data.status)
                } else {
                    ImageSendResult.Success(data.status, chatMessages.map { MessageParserRegistry.parse(it) })
                }
            }
        }
    }
}
