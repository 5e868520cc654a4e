/*
 * Turns local image files into buyer chat messages for a conversation and reports the outcome to
 * the caller that asked. sendImage and sendImages wrap their arguments in a Request and pass it to
 * execute. process then runs createImageMessages, which prepares each image through
 * SASendMediaMessageHelper, builds a message through SAToBuyerSendChatHelper, and parses the
 * results into ChatMessage objects. Only the multi-image branch calls retrySend on the created
 * messages. The Result goes through emitter.deliver to onResult, which posts it on the event bus
 * under LOCAL_SEND_RESULT, tagged with the presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatImageInfo

class SAToBuyerSendImageChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: SAToBuyerSendChatHelper,
    private val sendMediaMessageHelper: SASendMediaMessageHelper,
    private val configStore: SettingConfigStore
) : BaseMultiResultInteractor<SAToBuyerSendImageChatInteractor.Request, SAToBuyerSendImageChatInteractor.Result>(
    eventBus
) {
    /**
     * Wraps one image and the caller-supplied msgReqId into a SingleImageRequest; that id becomes
     * the created message's request id.
     */
    fun sendImage(
        bizId: Int,
        convId: Long,
        path: String,
        intention: ChatIntention,
        entryPoint: Int,
        msgReqId: String,
        presenterId: Int
    ) {
        execute(
            Request.SingleImageRequest(
                bizId,
                convId,
                path,
                intention,
                entryPoint,
                msgReqId,
                presenterId
            )
        )
    }

    /**
     * There is no request id argument here, so requestIds.getOrNull gives null for every created
     * message.
     */
    fun sendImages(
        bizId: Int,
        convId: Long,
        path: List<String>,
        intention: ChatIntention,
        entryPoint: Int,
        presenterId: Int
    ) {
        execute(
            Request.MultiImageRequest(
                bizId,
                convId,
                path,
                intention,
                entryPoint,
                presenterId
            )
        )
    }

    /**
     * Returns only the messages that could be built. Paths whose preparation gives null, and
     * messages the helper does not create, are dropped without error, so the result may be shorter
     * than paths or empty.
     */
    private fun createImageMessages(
        bizId: Int,
        convId: Long,
        paths: List<String>,
        intention: ChatIntention,
        fileServerId: Int,
        status: Int,
        requestIds: List<String>,
        entryPoint: Int
    ): List<BuyerChatMessage> {
        val chatImageConfig = configStore.getChatImageConfig()
        val messages = ArrayList<BuyerChatMessage>()

        // A nonzero fileServerId must have an entry in the upload server config, keyed by its
        // decimal string, or no message is made at all. Both callers in process pass 0, so this
        // check never rejects them.
        val mappedFileServerId =
            configStore.getChatImageUploadFileServerConfig()[fileServerId.toString()]
        if (fileServerId != 0 && mappedFileServerId == null) {
            return emptyList()
        }

        // Prepares each distinct path once: duplicate paths collapse to one key, and null results
        // are removed so the map holds only usable data.
        val paths2preparedData =
            paths.associateWith { sendMediaMessageHelper.prepareImageData(chatImageConfig, it) }
                .filter { it.value != null }
                .map { it.key to it.value!! }
                .toMap()

        // Walks the original list rather than the map, so message order follows paths and each
        // index still lines up with requestIds even when an earlier path was dropped. A repeated
        // path yields one message per occurrence, all sharing the same prepared data.
        paths.forEachIndexed { index, path ->
            val preparedImageData = paths2preparedData[path]
            if (preparedImageData != null) {
                val message = sendMessageHelper.createMessage(
                    bizId,
                    convId,
                    intention,
                    entryPoint,
                    requestIds.getOrNull(index)
                ) { m ->
                    m.status = status
                    // The thumbnail reference is the image id with "_tn" appended, so id abc gives
                    // abc_tn, and the thumbnail size is the prepared width and height.
                    m.content = ChatImageInfo.Builder()
                        .imageUrl(preparedImageData.imageId)
                        .thumbUrl(preparedImageData.imageId + "_tn")
                        .thumbWidth(preparedImageData.width)
                        .thumbHeight(preparedImageData.height)
                        .file_server_id(fileServerId)
                        .build().toByteArray()
                    // image message type
                    m.type = 1
                }

                message?.let {
                    messages.add(it)
                }
            }
        }

        return messages
    }

    /**
     * Both outcomes are posted under the same LOCAL_SEND_RESULT key. A failure carries only the
     * presenterId and the send-failed string resource, not which image failed.
     */
    override fun onResult(result: Result) {
        when (result) {
            is Result.Failure -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error)
            )

            is Result.Success -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Messages(result.presenterId, result.chatMessages)
            )
        }
    }

    override fun process(data: Request, emitter: ResultCollector<Result>) {
        val messageList: List<BuyerChatMessage>

        val result: Result = when (data) {
            is Request.SingleImageRequest -> {
                // Sets status 6 and passes the caller's msgReqId; with one path the outcome is
                // exactly one message or none.
                messageList = createImageMessages(
                    data.bizId, data.convId, listOf(data.path), data.intention, 0,
                    6, listOf(data.msgReqId), data.entryPoint
                )

                val chatMessageList = ArrayList<ChatMessage>(messageList.size)
                for (message in messageList) {
                    chatMessageList.add(SubAccountMessageParser.parse(message))
                }

                // An empty list means the single image could not be prepared or its message could
                // not be created, so it is reported as a failure.
                if (chatMessageList.isEmpty()) {
                    Result.Failure(data.presenterId)
                } else {
                    Result.Success(data.presenterId, chatMessageList)
                }
            }

            is Request.MultiImageRequest -> {
                // Sets status 1 and passes an empty requestIds list, so createMessage receives a
                // null request id for every image.
                messageList = createImageMessages(
                    data.bizId, data.convId, data.paths, data.intention, 0,
                    1, emptyList(), data.entryPoint
                )

                val chatMessageList = ArrayList<ChatMessage>(messageList.size)
                for (message in messageList) {
                    chatMessageList.add(SubAccountMessageParser.parse(message))
                }

                // Each created message that has a non-null requestId is passed to retrySend, and
                // the rest are skipped. The single-image branch makes no such call.
                for (message in messageList) {
                    message.requestId?.let {
                        sendMediaMessageHelper.retrySend(data.bizId, it)
                    }
                }

                // An empty paths list counts as success with no messages. Otherwise the request
                // fails only when every image was dropped; for example, 3 paths with one failing
                // preparation give Success with 2 messages.
                if (data.paths.isNotEmpty() && chatMessageList.isEmpty()) {
                    Result.Failure(data.presenterId)
                } else {
                    Result.Success(data.presenterId, chatMessageList)
                }
            }
        }

        emitter.deliver(result)
    }

    /**
     * Both request kinds share one id and take their serial name from bizId, so requests for the
     * same bizId share a serial name. unique is false and delay is 0.
     */
    sealed class Request(
        val bizId: Int,
        val convId: Long,
        val intention: ChatIntention,
        val entryPoint: Int,
        val presenterId: Int
    ) : MultiRequest(
        id = "SAToBuyerSendImageChatInteractor",
        serialId = MessageSerialNames.getSerialName(bizId),
        delay = 0,
        unique = false
    ) {
        class MultiImageRequest(
            bizId: Int,
            convId: Long,
            val paths: List<String>,
            intention: ChatIntention,
            entryPoint: Int,
            presenterId: Int
        ) : Request(bizId, convId, intention, entryPoint, presenterId)

        class SingleImageRequest(
            bizId: Int,
            convId: Long,
            val path: String,
            intention: ChatIntention,
            entryPoint: Int,
            val msgReqId: String,
            presenterId: Int
        ) : Request(bizId, convId, intention, entryPoint, presenterId)
    }

    /**
     * presenterId is copied from the request so that onResult can address the posted outcome to
     * the caller that started it.
     */
    sealed class Result(val presenterId: Int) {
        class Success(presenterId: Int, val chatMessages: List<ChatMessage>) : Result(presenterId)
        class Failure(presenterId: Int) : Result(presenterId)
    }
}
