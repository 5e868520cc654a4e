/*
 * Prepares thumbnail data for outgoing image and video messages and hands media messages to the
 * buyer or agent send helper. Image preparation decodes the full image within the configured
 * bounds and saves it compressed. It then center-crops a thumbnail, caches the thumbnail bytes
 * under the saved image's id and recycles each bitmap once it is no longer needed. Video sending
 * loads the stored message by request id and copies the video locally under its md5. It then
 * writes that md5 into the message's ChatVideoInfo, saves the message and enqueues it.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.helper

import android.graphics.Bitmap
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.data.utils.ChatProtocolParser
import com.dalveren.app.ext.recycleSafely
import com.dalveren.app.helper.HashUtils
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.manager.ImageProcessor
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter
import com.dalveren.protocol.shop.ChatVideoInfo
import java.io.File

class SASendMediaMessageHelper constructor(
    private val toAgentSendMessageHelper: ToAgentSendMessageHelper,
    private val toBuyerSendMessageHelper: SAToBuyerSendChatHelper,
    private val messageStore: ChatMessageStoreRouter,
) {

    private fun loadFullImage(config: ImageConfig, uri: Uri): Bitmap? {
        return ImageProcessor.getInstance().decodeFromUri(
            uri,
            config.fullImageWidth,
            config.fullImageHeight,
        )
    }

    /**
     * The smaller configured thumbnail side bounds the result: for a 300x200 setting, 200 is
     * passed to ThumbnailSizer with the source height and width. The returned pair, truncated to
     * Int, gives the crop width and height.
     */
    private fun createThumbnail(config: ImageConfig, bitmap: Bitmap): Bitmap? {
        val sideSize = kotlin.math.min(
            config.thumbImageWidth,
            config.thumbImageHeight,
        )

        val dst = ThumbnailSizer.scaleToFit(sideSize, bitmap.height, bitmap.width)

        return ImageProcessor.scaleCenterCrop(
            bitmap,
            dst.first.toInt(),
            dst.second.toInt(),
        )
    }

    // Copies the video into the local video folder under its md5; returns that id, or null on any failure.
    private fun copyVideoToLocal(uriString: String): String? {
        return try {
            val uri = Uri.parse(uriString)
            val application = ShopeeApplication.get()
            // Hashing the content first gives the file name, so the same video copied twice ends
            // up at the same path.
            val md5 = HashUtils.md5OfUri(application.applicationContext, uri) ?: return null
            val input = application.contentResolver.openInputStream(uri) ?: return null
            input.use { inp ->
                val destFile = File(BBPathManager.getInstance().getVideoPath(md5))
                // Both streams are closed by use even when the copy throws; the catch then turns
                // the failure into null.
                destFile.outputStream().use { output -> inp.copyTo(output) }
            }
            md5
        } catch (throwable: Throwable) {
            null
        }
    }

    // Saves the full image and caches its thumbnail; returns the full image id with the thumbnail size.
    fun prepareImageData(
        config: ImageConfig,
        path: String,
    ): PrepareImageData? {
        val uri = Uri.parse(path)

        val fullImage = loadFullImage(config, uri) ?: return null
        val fullBuffer = ImageProcessor.getInstance().compressToBytes(
            fullImage,
            config.fullImageQuality,
        )
        // On every early return the decoded bitmap is recycled before leaving, so a failed save or
        // crop does not keep it alive.
        val fullFile = ImageManager.getInstance().saveImage(fullBuffer, "_dynamic") ?: run {
            fullImage.recycleSafely()
            return null
        }

        val croppedImage = createThumbnail(config, fullImage) ?: run {
            fullImage.recycleSafely()
            return null
        }

        val thumbBytes = ImageProcessor.getInstance().compressToBytes(croppedImage, config.thumbImageQuality)
        // The thumbnail is cached under the full image's file id, so a single id serves both the
        // saved image and its preview.
        ImageManager.getInstance().put(fullFile, thumbBytes)

        // The size is read before recycling, because a recycled bitmap can no longer be used; the
        // returned size is the thumbnail's, not the full image's.
        val width = croppedImage.width
        val height = croppedImage.height
        // scaleCenterCrop may hand back the same bitmap, so the full image is recycled separately
        // only when the two differ.
        if (fullImage != croppedImage) {
            fullImage.recycleSafely()
        }
        croppedImage.recycleSafely()

        return PrepareImageData(fullFile, width, height)
    }

    fun prepareThumbVideoData(
        config: ImageConfig,
        thumbUriStr: String,
    ): PrepareThumbVideoData? {
        // The thumbnail is decoded within 640x640 and compressed at quality 80 before hashing. The
        // same source picture therefore yields the same md5, and so the same "<md5>_dynamic" id.
        val srcImage = ImageProcessor.getInstance().decodeFromUri(
            Uri.parse(thumbUriStr),
            640,
            640,
        ) ?: return null
        val md5 = srcImage
            .let { ImageProcessor.getInstance().compressToBytes(it, 80) }
            .let { HashUtils.md5Bytes(it) } ?: return null
        val fullImageId = "${md5}_dynamic"

        val sideSize = kotlin.math.min(
            config.thumbImageWidth,
            config.thumbImageHeight,
        )

        val dst = ThumbnailSizer.scaleToFit(sideSize, srcImage.height, srcImage.width)

        val croppedImage = ImageProcessor.scaleCenterCrop(
            srcImage,
            dst.first.toInt(),
            dst.second.toInt(),
        ) ?: return null

        // The size is captured before either bitmap is recycled; the source is recycled only when
        // the crop is a separate bitmap.
        val width = croppedImage.width
        val height = croppedImage.height
        if (srcImage != croppedImage) {
            srcImage.recycleSafely()
        }

        // cache image
        val thumbBytes = ImageProcessor.getInstance().compressToBytes(croppedImage, 80)
        croppedImage.recycleSafely()
        // The cache put reports success as a Boolean, and a failed put returns null instead of an
        // id with no cached bytes behind it.
        if (!ImageManager.getInstance().put(fullImageId, thumbBytes)) {
            return null
        }

        return PrepareThumbVideoData(fullImageId, width, height)
    }

    fun retrySend(
        chatType: Int,
        msgReqId: String,
    ) {
        // 2: chat to buyer, 3: chat to agent
        when (chatType) {
            2 -> {
                toBuyerSendMessageHelper.updateAndEnqueue(msgReqId, status = 1)
            }

            3 -> {
                toAgentSendMessageHelper.updateAndEnqueue(msgReqId, status = 1)
            }
        }
    }

    fun uploadAndSendVideo(
        chatType: Int,
        msgReqId: String,
        videoUri: String,
    ): Boolean {
        // An unknown request id returns false without touching any stored message.
        val dbMessage = messageStore.getMessageByReqId(
            chatType,
            msgReqId,
        ) ?: return false

        // Marks the message with status 7 and saves it, so a parse or copy failure stays visible
        // on the stored message. The function always returns false.
        fun markMessageAsFailed(): Boolean {
            dbMessage.status = 7
            messageStore.updateMessage(dbMessage)
            return false
        }

        val videoInfo = ChatProtocolParser.parseChatVideoInfo(dbMessage.content)
            ?: return markMessageAsFailed()

        val md5 = copyVideoToLocal(videoUri)
            ?: return markMessageAsFailed()

        // Status 1 and the new content are saved before enqueueing, so the queued send uses the
        // local md5 as the video_url. The helper is called without timestamp or status, so it does
        // not reload or save the message again.
        dbMessage.status = 1

        val updateVideoInfo = ChatVideoInfo.Builder(videoInfo)
            .video_url(md5)
            .build()
        dbMessage.content = updateVideoInfo.toByteArray()

        messageStore.updateMessage(dbMessage)

        // 2: chat to buyer, 3: chat to agent
        when (chatType) {
            2 -> {
                toBuyerSendMessageHelper.updateAndEnqueue(msgReqId)
            }

            3 -> {
                toAgentSendMessageHelper.updateAndEnqueue(msgReqId)
            }
        }

        // Returns true once the message has been updated, whichever chatType was given.
        return true
    }

    /**
     * Equality and hashing cover imageId, width and height, as a data class would, with 31 as the
     * hash multiplier.
     */
    class PrepareImageData(
        val imageId: String,
        val width: Int,
        val height: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepareImageData) return false

            if (imageId != other.imageId) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageId.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "PrepareImageData(imageId=$imageId, thumbnailWidth=$width, thumbnailHeight=$height)"
        }
    }

    /**
     * Holds the cached thumbnail id and the thumbnail size, compared field by field in the same
     * way as PrepareImageData.
     */
    class PrepareThumbVideoData(
        val thumbId: String,
        val width: Int,
        val height: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrepareThumbVideoData) return false

            if (thumbId != other.thumbId) return false
            if (width != other.width) return false
            if (height != other.height) return false

            return true
        }

        override fun hashCode(): Int {
            var result = thumbId.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            return result
        }

        override fun toString(): String {
            return "PrepareThumbVideoData(thumbId=$thumbId, thumbnailWidth=$width, thumbnailHeight=$height)"
        }
    }
}
