/*
 * Turns local image URIs into chat image messages: each image is decoded, compressed and saved
 * with a thumbnail, then stored as a DBChatMessage and announced through the chatMessageSent
 * event. sendImages creates one ChatMsgRequest per path, submits them with the paths as a
 * debounced Data task, and returns their ids to the caller. doInBackground later walks the paths
 * and requests together by index. When uniqueImagePath is set, the images go through a file server
 * whose id is first fetched from the chat API. Otherwise they are saved as dynamic images and the
 * file server id stays 0. Failures post imageSendFailed with no data attached.
 */
package com.dalveren.app.domain.interactor.chat

import android.graphics.Bitmap
import android.net.Uri
import com.ixtefen.android.appkit.logging.Logger2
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
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender
import com.dalveren.app.ext.recycleSafely
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ChatImageConfigRequest
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller
import com.dalveren.app.util.CONST
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.shop.ChatImageInfo
import java.io.IOException

class SendImageChatInteractor(
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val pChatStore: PChatStore,
    private val user: UserInfo,
    private val chatApi: ChatApi,
    private val configStore: SettingConfigStore,
    private val uploadAndSendImageHelper: ChatMessageResender,
    private val quoteChatSendMessageHelper: ChatMessageFiller
) : DebouncedInteractor<SendImageChatInteractor.Data>(eventBus) {

    /**
     * Bounds the thumbnail by a square whose side is the smaller configured thumbnail dimension,
     * so a 200 by 150 config passes 150 for both bounds.
     */
    private fun scaleThumbnail(imageConfig: ImageConfig, bitmap: Bitmap): Bitmap? {
        val standardThumbnailMaxSize =
            Math.min(imageConfig.thumbImageWidth, imageConfig.thumbImageHeight)
        return ImageProcessor.resizeBitmap(
            bitmap,
            standardThumbnailMaxSize,
            standardThumbnailMaxSize
        )
    }

    private fun loadFullImage(imageConfig: ImageConfig, uri: Uri): Bitmap? {
        return ImageProcessor.getInstance().decodeBitmap(
            uri,
            imageConfig.fullImageWidth,
            imageConfig.fullImageHeight
        )
    }

    /**
     * Unlike scaleThumbnail, this asks ThumbnailSizer for a size from the same smaller limit and
     * the bitmap's height and width. It then uses the pair's first value as the width and the
     * second as the height.
     */
    private fun createThumbnail(imageConfig: ImageConfig, bitmap: Bitmap): Bitmap? {
        val thumbnailDimension = ThumbnailSizer.scaleToFit(
            Math.min(imageConfig.thumbImageWidth, imageConfig.thumbImageHeight),
            bitmap.height,
            bitmap.width
        )
        var thumb: Bitmap? = ImageProcessor.resizeBitmap(
            bitmap,
            thumbnailDimension.first.toInt(),
            thumbnailDimension.second.toInt()
        )
        return thumb
    }

    /**
     * The event carries no data, so listeners cannot tell which image or which step failed.
     */
    private fun postSendFailure() {
        appContext.events.imageSendFailed.post()
    }

    /**
     * Returns null when decoding fails, when the file-server save yields no id, or when no
     * thumbnail can be made. The full image is saved before the thumbnail, so a null here can
     * follow a save that has already happened.
     */
    private fun uploadImage(imageConfig: ImageConfig, imageUri: String, fileserverId: Int): PrepareImageData? {
        var id: String? = null
        val uri = Uri.parse(imageUri)
        val img = loadFullImage(imageConfig, uri)
        if (img != null) {
            val imgEnc = ImageProcessor.getInstance().compressBitmap(img, imageConfig.fullImageQuality)
            val image = ImageManager.getInstance()
                .saveImageForFileServer(fileserverId, imgEnc)
            id = image
            if (id != null) {
                val mThumb = scaleThumbnail(imageConfig, img)
                if (mThumb != null) {
                    val quality = imageConfig.thumbImageQuality
                    val thumbEnc = ImageProcessor.getInstance().compressBitmap(mThumb, quality)
                    ImageManager.getInstance().saveThumbnailForFileServer(id, fileserverId, thumbEnc)
                    val thumbWidth = mThumb.width
                    val thumbHeight = mThumb.height
                    // resizeBitmap can hand back the same bitmap. Recycling img only when it
                    // differs keeps one bitmap from being recycled twice, since mThumb is recycled
                    // next either way.
                    if (img != mThumb) {
                        img.recycleSafely()
                    }
                    mThumb.recycleSafely()
                    return PrepareImageData(id, thumbWidth, thumbHeight)
                }
            }
            // Reached on the null-id and null-thumbnail paths, so the decoded bitmap is still
            // freed.
            img.recycleSafely()
        }
        return null
    }

    /**
     * Follows the same steps as uploadImage, but stores the image with the "_dynamic" argument and
     * no file server id, and sizes the thumbnail through createThumbnail.
     */
    private fun uploadDynamicImage(imageConfig: ImageConfig, imageUri: String): PrepareImageData? {
        var id: String? = null
        val uri = Uri.parse(imageUri)
        val img = loadFullImage(imageConfig, uri)
        if (img != null) {
            val imgEnc = ImageProcessor.getInstance().compressBitmap(img, imageConfig.fullImageQuality)
            val image = ImageManager.getInstance()
                .saveImage(imgEnc, "_dynamic")
            id = image
            if (id != null) {
                val mThumb = createThumbnail(imageConfig, img)
                if (mThumb != null) {
                    val quality = imageConfig.thumbImageQuality
                    val thumbEnc = ImageProcessor.getInstance().compressBitmap(mThumb, quality)
                    ImageManager.getInstance().saveThumbnail(id, thumbEnc)
                    val thumbWidth = mThumb.width
                    val thumbHeight = mThumb.height
                    if (img != mThumb) {
                        img.recycleSafely()
                    }
                    mThumb.recycleSafely()
                    return PrepareImageData(id, thumbWidth, thumbHeight)
                }
            }
            img.recycleSafely()
        }
        return null
    }

    // Returns -1 when the file server id could not be fetched
    private fun fetchFileServerId(data: Data): Int {
        // Only IOException is caught; a reply with no body or no data also leaves -1.
        var fileserverId = -1
        try {
            val payload = ChatImageConfigRequest(data.chatId.toString())
            val response = chatApi.getChatImageConfig(
                CsrfTokenUtil.getCsrfToken(),
                CONST.URL_BASE,
                payload
            ).execute()
            val configResponse = response.body()
            configResponse?.data?.let { fileserverId = it.fileServerId }
        } catch (e: IOException) {
            Logger2.d(e)
        }
        return fileserverId
    }

    /**
     * chatId is used only to fetch the file server id, and the intention supplies the item, shop
     * and order ids. The returned ids come from the same request objects handed to the task, so
     * they match the request id later stored on each message, in the order of imagePaths.
     */
    fun sendImages(
        chatId: Long,
        toUserId: Int,
        intention: ChatIntention,
        imagePaths: List<String>,
        entryPoint: Int,
        uniqueImagePath: Boolean,
        send: Boolean,
        quoteMessageId: Long
    ): List<String> {
        // One request per path keeps requests and imagePaths the same length, which doInBackground
        // relies on when it pairs them by index.
        val requests = ArrayList<ChatMsgRequest>(imagePaths.size)
        for (path in imagePaths) {
            requests.add(ChatMsgRequest())
        }
        submit(
            Data(
                requests, chatId, toUserId, imagePaths, intention.itemId,
                intention.shopId, intention.orderId, entryPoint, uniqueImagePath, send,
                quoteMessageId
            )
        )
        val result = ArrayList<String>(requests.size)
        for (request in requests) {
            result.add(request.id.asString())
        }
        return result
    }

    data class PrepareImageData(
        val imageId: String,
        val thumbnailWidth: Int,
        val thumbnailHeight: Int
    )

    override fun doInBackground(data: Data?) {
        if (data == null) return
        val config = configStore.getChatImageConfig()
        /**
         * Zero means no file server and stays so on the dynamic path, which skips the configData
         * check below.
         */
        var fileServerId = 0
        if (data.uniqueImagePath) {
            // The progress indicator covers only the blocking file server lookup, not the image
            // processing.
            appContext.events.showProgress.post()
            fileServerId = fetchFileServerId(data)
            appContext.events.hideProgress.post()
        }
        for (i in data.imagePaths.indices) {
            val path = data.imagePaths[i]
            val request = data.requests[i]
            val prepareImageData = if (data.uniqueImagePath) {
                uploadImage(config, path, fileServerId)
            } else {
                uploadDynamicImage(config, path)
            }
            // The lookup key is the id as text, for example "0" on the dynamic path, and its value
            // is only tested for null.
            val configData = configStore.getChatImageUploadFileServerConfig().get(fileServerId.toString())

            // A failed fetch leaves -1, which fails here unless the config map holds a "-1" entry,
            // and each image in the list then posts its own failure.
            if (fileServerId != 0 && configData == null) {
                postSendFailure()
            } else if (prepareImageData == null) {
                postSendFailure()
            } else {
                val dbMessage = DBChatMessage()
                dbMessage.setFromUser(user.userId)
                dbMessage.setMessageId(0L)
                dbMessage.setShopId(data.shopId)
                dbMessage.setToUser(data.toUserId)
                // The thumbnail URL is the image id with "_tn" appended, and the file server id
                // travels inside the serialized content.
                val chatImageInfo = ChatImageInfo.Builder()
                    .imageUrl(prepareImageData.imageId)
                    .thumbUrl(prepareImageData.imageId + "_tn")
                    .thumbWidth(prepareImageData.thumbnailWidth)
                    .thumbHeight(prepareImageData.thumbnailHeight)
                    .file_server_id(fileServerId)
                    .build()
                dbMessage.setContent(chatImageInfo.toByteArray())
                dbMessage.setItemId(data.itemId)
                dbMessage.setStatus(1)
                dbMessage.setTimestamp(BBTimeHelper.getCurrentTime())
                // Ties the stored message to the id that sendImages returned and that resend
                // receives below.
                dbMessage.setRequestId(request.id.asString())
                dbMessage.setType(1)
                dbMessage.setOrderId(data.orderId)
                dbMessage.setEntryPoint(data.entryPoint)
                // Runs before saveMessage, so whatever it adds to dbMessage becomes part of the
                // stored row.
                quoteChatSendMessageHelper.fillMessageContent(dbMessage, data.quoteMessageId)
                chatStore.saveMessage(dbMessage)
                // The private chat is looked up by recipient user id; when none exists, only the
                // message is saved.
                val pchat = pChatStore.getChat(data.toUserId)
                if (pchat != null) {
                    pchat.setLastMessageRequestId(request.id.asString())
                    pchat.setLastMessageTime(BBTimeHelper.getCurrentTime())
                    pChatStore.saveChat(pchat)
                }
                // When sendImmediate is false, the message is stored and announced but not sent
                // here.
                if (data.sendImmediate) {
                    if (uploadAndSendImageHelper.resend(request.id.asString()) == ChatMessageResender.SendResult.Failure) {
                        postSendFailure()
                        // A failed send ends the whole task, so this image's chatMessageSent event
                        // is not posted and later images in the list are neither processed nor
                        // announced.
                        return
                    }
                }
                val newMessageEvent = appContext.events.chatMessageSent
                newMessageEvent.setData(
                    ChatMessageMapper.toChatMessage(
                        dbMessage,
                        user.isMyShop(data.shopId.toLong())
                    )
                )
                newMessageEvent.post()
            }
        }
    }

    data class Data(
        val requests: List<ChatMsgRequest>,
        val chatId: Long,
        val toUserId: Int,
        val imagePaths: List<String>,
        val itemId: Long,
        val shopId: Int,
        val orderId: Long,
        val entryPoint: Int,
        val uniqueImagePath: Boolean,
        val sendImmediate: Boolean,
        val quoteMessageId: Long
    ) : DebouncedInteractor.DebounceTask("SendImageChatInteractor", "use_case", 0, false)

}
