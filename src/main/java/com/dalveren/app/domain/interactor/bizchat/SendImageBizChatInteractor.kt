/*
 * Turns a list of local image paths into stored images and one outgoing chat message per image.
 * sendImages stores chat type, chat id and paths in fields and then calls execute; onExecute reads
 * those fields back, so they must be set first. For each path, prepareImage writes a compressed
 * full image and a center-cropped thumbnail through ImageManager, and its result fills the message
 * content. Each message is saved and becomes the chat's last message when the chat exists. It then
 * gets a SendBizChatJob under its own request id and is posted on bizChatMessageSent.
 */
package com.dalveren.app.domain.interactor.bizchat

import android.net.Uri
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.JobManager
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.store.bizchat.BizChatStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.network.request.NetworkRequest
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.SendBizChatJob
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.app.util.NetworkBus

class SendImageBizChatInteractor(
    networkEventBus: NetworkEventBus?,
    private val bizChatMessageStore: BizChatMessageStore,
    private val bizChatStore: BizChatStore,
    private val userInfo: UserInfo,
    private val jobManager: JobManager,
    private val settingConfigStore: SettingConfigStore
) : BaseInteractor(networkEventBus) {
    private var chatType: Int = 0
    private var chatId: Long = 0
    private var imagePaths: List<String>? = null

    /**
     * Returns null when decoding, saving the full image or cropping fails, and onExecute then
     * skips that path. On success the thumbnail is stored under the same image id as the full
     * image.
     */
    private fun prepareImage(config: ImageConfig, imagePath: String): PrepareImageData? {
        val uri = Uri.parse(imagePath)
        val originalBitmap = ImageProcessor.getInstance().decodeFromUri(
            uri,
            config.fullImageWidth, config.fullImageHeight
        ) ?: return null
        val fullImageBytes = ImageProcessor.getInstance().compress(
            originalBitmap,
            config.fullImageQuality
        )
        val imageId = ImageManager.getInstance().saveImage(fullImageBytes, "_dynamic") ?: return null

        // The target size is the smaller of the configured thumb width and height, so a 200 by 150
        // config gives 150. The source height is passed before the width.
        val scaledCircle = ThumbnailSizer.scaleToFit(
            config.thumbImageWidth.coerceAtMost(config.thumbImageHeight),
            originalBitmap.height,
            originalBitmap.width
        )

        val scaledBitmap = ImageProcessor.scaleCenterCrop(
            originalBitmap,
            scaledCircle.first.toInt(),
            scaledCircle.second.toInt()
        ) ?: return null
        val thumbImageBytes = ImageProcessor.getInstance().compress(
            scaledBitmap,
            config.thumbImageQuality
        )
        ImageManager.getInstance().saveThumbnail(imageId, thumbImageBytes)

        // The sizes are read from the cropped bitmap, so the message carries the thumbnail's
        // actual size rather than the configured one.
        val thumbWidth = scaledBitmap.width
        val thumbHeight = scaledBitmap.height
        if (!originalBitmap.isRecycled) {
            originalBitmap.recycle()
        }

        return PrepareImageData(imageId, thumbWidth, thumbHeight)
    }

    override fun onExecute() {
        // Nothing is sent when sendImages has not set the paths yet.
        val imagePathsCopy: List<String> = this.imagePaths ?: return
        val config = settingConfigStore.chatImageConfig

        imagePathsCopy.forEach { imagePath ->
            val prepareImageData = prepareImage(config, imagePath)
            if (prepareImageData == null) {
                // Skips only this image, and later paths are still processed. With two paths where
                // the first fails to decode, one message and one job result.
                return@forEach
            }
            // A new request per image gives each message its own request id, which is used for the
            // stored message, the chat update and the job.
            val request: NetworkRequest = ChatMsgRequest()
            val message = DBBizChatMessage()
            message.setChatType(chatType)
            message.setChatId(chatId)
            message.setFromUserId(userInfo.userId)
            // The full image URL is the bare image id, while the thumbnail URL is the same id with
            // a suffix appended.
            message.setContent(
                ChatImageInfo.Builder()
                    .imageUrl(prepareImageData.imageId)
                    .thumbUrl(prepareImageData.imageId + "_tn")
                    .thumbWidth(prepareImageData.thumbnailWidth)
                    .thumbHeight(prepareImageData.thumbnailHeight)
                    .build().toByteArray()
            )
            message.setType(1)
            message.setTimestamp(BBTimeHelper.currentTime())

            message.setRequestId(request.requestInfo.asString())
            message.setStatus(1)

            bizChatMessageStore.updateMessage(message)

            val chat = bizChatStore.getChat(chatId)
            chat?.run {
                setLastMsgRequestId(request.requestInfo.asString())
                setLastMsgTime(BBTimeHelper.currentTime())
                bizChatStore.saveChat(chat)
            }

            jobManager.addJobInBackground(SendBizChatJob(request.requestInfo.asString()))
            BizChatMessageFactory.toChatMessage(message).let {
                NetworkBus.get().bizChatMessageSent.run {
                    setData(it)
                    post()
                }
            }
        }

    }

    fun sendImages(chatType: Int, chatId: Long, imagePaths: List<String>) {
        this.chatType = chatType
        this.chatId = chatId
        this.imagePaths = imagePaths
        execute()
    }

    override fun getName(): String {
        return "SendImageBizChatInteractor"
    }

    override fun getPriority(): String {
        return "send_biz_chat_use_case"
    }

    data class PrepareImageData(
        val imageId: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int
    )
}
