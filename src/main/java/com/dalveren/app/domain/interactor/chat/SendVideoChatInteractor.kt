/*
 * Creates an outgoing video chat message on the device, optionally uploads it, and signals the UI.
 * sendVideoMessage makes a new ChatMsgRequest, submits the task and returns the request id at
 * once, so the caller can track the message before doInBackground runs. In the background the
 * thumbnail is decoded, scaled, compressed and cached under a hash-based id. The message is then
 * saved to ChatStore, and the conversation's last-message fields in PChatStore are pointed at it.
 * If sending is immediate, VideoChatSender uploads the video; any failure along the way fires the
 * initData channel instead of the record-progress one.
 */
package com.dalveren.app.domain.interactor.chat

import android.graphics.Bitmap
import android.net.Uri
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender
import com.dalveren.app.ext.recycleSafely
import com.dalveren.app.helper.HashUtils
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.min
import kotlin.math.roundToInt

class SendVideoChatInteractor(
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val pChatStore: PChatStore,
    private val userInfo: UserInfo,
    private val configStore: SettingConfigStore,
    private val uploadAndSendVideoHelper: VideoChatSender,
    private val quoteChatSendMessageHelper: ChatMessageFiller
) : DebouncedInteractor<SendVideoChatInteractor.SendVideoChatData>(eventBus) {

    override fun doInBackground(data: SendVideoChatData) {
        // A missing video or thumbnail path fails the send before anything is written to the
        // database.
        val videoUri = data.videoUri ?: run {
            return notifyUploadFailed()
        }

        val thumbUri = data.thumbUri ?: run {
            return notifyUploadFailed()
        }

        val request = data.request
        val videoDuration = data.videoDuration
        val thumbHashCode: PrepareThumbData? =
            prepareThumbnail(configStore.chatImageConfig, thumbUri)

        if (thumbHashCode == null) {
            notifyUploadFailed()
            return
        }

        val messageEntity = DBChatMessage().apply {
            setFromUser(userInfo.userId)
            setMessageId(0L)
            setShopId(data.shopId)
            setToUser(data.toUserId)
            // Duration arrives in milliseconds and is rounded to whole seconds, so 2500 becomes 3
            // and 1499 becomes 1. The thumb URL is the cache id with _tn appended.
            setContent(
                ChatVideoInfo.Builder()
                    .video_url(videoUri)
                    .thumb_url(thumbHashCode.thumbId + "_tn")
                    .duration_seconds(videoDuration.toFloat().div(1000).roundToInt())
                    .thumb_width(thumbHashCode.thumbnailWidth)
                    .thumb_height(thumbHashCode.thumbnailHeight)
                    .build()
                    .toByteArray()
            )
            setItemId(data.itemId)
            setType(18)
            setTimestamp(BBTimeHelper.now())
            // The request id links this row to the id returned by sendVideoMessage and to the
            // conversation's last message below.
            setRequestId(request.id.asString())
            setStatus(6)
            setEntryPoint(data.entryPoint)
        }

        // Quote data is filled in before saving so the stored row already carries it.
        quoteChatSendMessageHelper.fillMessageContent(messageEntity, data.quoteMessageId)

        // step 1: insert into db
        chatStore.saveMessage(messageEntity)

        // step 2: update the conversation's last message
        pChatStore.getChat(data.toUserId)?.run {
            // This runs only when a conversation for the recipient already exists; none is created
            // here.
            setLastMessageRequestId(request.id.asString())
            setLastMessageTime(BBTimeHelper.now())
            pChatStore.saveChat(this)
        }

        // When sendImmediate is false the message stays saved locally and the progress signal
        // below still fires; only an upload Failure stops it.
        if (data.sendImmediate) {
            val result: VideoChatSender.VideoSendResult =
                uploadAndSendVideoHelper.sendVideo(request.id.asString(), videoUri)
            if (result == VideoChatSender.VideoSendResult.Failure) {
                notifyUploadFailed()
                return
            }
        }

        // The mapped message is passed to b, then a is called on the same record-progress channel.
        appContext.channels().onRecordProgress.run {
            b(ChatMessageMapper.toChatMessage(messageEntity, userInfo.isMyShop(data.shopId.toLong())))
            a()
        }
    }

    private fun prepareThumbnail(
        config: ImageConfig,
        thumbUri: String
    ): PrepareThumbData? {
        val uri = Uri.parse(thumbUri)
        // Each step returns null on failure, and a null anywhere makes the whole function return
        // null, which the caller treats as a failed send.
        return ImageProcessor.getInstance().decodeBitmap(uri, 640, 640)
            ?.run {
                // The cache id is the MD5 of the bitmap compressed at quality 80, with _dynamic
                // appended, so the same image yields the same id.
                HashUtils.md5Bytes(ImageProcessor.getInstance().compressToBytes(this, 80))
                    ?.let { "${it}_dynamic" }
                    ?.let { thumbId ->
                        val (thumbWidth, thumbHeight) = ThumbnailSizer.scaleToFit(
                            min(config.thumbImageWidth, config.thumbImageHeight),
                            height,
                            width
                        )
                        // The fit size comes from the smaller of the configured thumbnail width
                        // and height, and the bitmap is centre-scaled to it.
                        val scaled: Bitmap? =
                            ImageProcessor.scaleCenter(this, thumbWidth.toInt(), thumbHeight.toInt())
                        scaled
                            ?.let {
                                // The dimensions are read before recycling, and these actual
                                // sizes, not the requested ones, go into the message.
                                val resultWidth = it.width
                                val resultHeight = it.height
                                if (this != it) {
                                    // the source bitmap is no longer needed once scaled
                                    this.recycleSafely()
                                }
                                val bytes = ImageProcessor.getInstance().compressToBytes(it, 80)
                                // converted to bytes, so the scaled bitmap can be freed
                                it.recycleSafely()
                                val thumbSaved = ImageManager.getInstance().put(thumbId, bytes)
                                // If the cache put fails, the thumbnail counts as not prepared.
                                if (thumbSaved) {
                                    PrepareThumbData(thumbId, resultWidth, resultHeight)
                                } else {
                                    null
                                }
                            }
                    }
            }
    }

    private fun notifyUploadFailed() {
        appContext.channels().initData.a()
    }

    fun sendVideoMessage(
        toUserId: Int,
        videoLocalPath: String?,
        videoThumbLocalPath: String?,
        videoDuration: Long,
        chatIntention: ChatIntention?,
        entryPoint: Int,
        sendImmediate: Boolean,
        quoteMessageId: Long
    ): String {
        val request = ChatMsgRequest()
        submit(
            SendVideoChatData(
                request,
                toUserId,
                videoLocalPath,
                videoThumbLocalPath,
                videoDuration,
                chatIntention?.itemId ?: 0L,
                chatIntention?.shopId ?: 0,
                chatIntention?.orderId ?: 0L,
                entryPoint,
                sendImmediate,
                quoteMessageId
            )
        )
        return request.id.asString()
    }

    /**
     * Carries everything doInBackground needs; itemId, shopId and orderId are zero when no chat
     * intention is given.
     */
    data class SendVideoChatData(
        val request: ChatMsgRequest,
        val toUserId: Int,
        val videoUri: String?,
        val thumbUri: String?,
        val videoDuration: Long,
        val itemId: Long,
        val shopId: Int,
        val orderId: Long,
        val entryPoint: Int,
        val sendImmediate: Boolean,
        val quoteMessageId: Long,
    ) : DebouncedInteractor.DebounceTask(
        "SendVideoChatInteractor",
        "use_case",
        0,
        false
    )

    data class PrepareThumbData(val thumbId: String, val thumbnailWidth: Int, val thumbnailHeight: Int)
}
