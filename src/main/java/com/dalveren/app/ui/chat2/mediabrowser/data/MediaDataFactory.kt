/*
 * Turns a stored chat message into the ChatMediaData the browser shows. For types 1, 18 and 1061
 * the protobuf content is parsed into image, video or image-with-text data. Any other type, or any
 * Throwable during parsing, yields a PlainMediaData. Every result then has the shared message
 * fields copied in by fillMediaFields before it is returned.
 */
package com.dalveren.app.ui.chat2.mediabrowser.data

import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.PlainMediaData
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatVideoInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo

object MediaDataFactory {

    /**
     * Builds the media data of a chat message from its type and content; falls back to plain data
     * when the type has no media or the content cannot be parsed.
     */
    fun createMediaData(dbObject: DBChatMessage): ChatMediaData {
        // Created up front so that both the catch branch and the non-media branch can return it.
        val plainData = PlainMediaData()
        val type = dbObject.type

        when (type) {
            1,
            18,
            1061 -> {
                // The inner when repeats the type check: 1 gives an image and 18 a video, and
                // because only 1061 is left in this branch, else is the image-with-text case.
                val imageData: ChatMediaData = try {
                    when (type) {
                        // image
                        1 -> {
                            ChatMediaImageData().apply {
                                // Parses the whole content array, from offset 0 to its size, as
                                // ChatImageInfo; anything thrown here lands in the catch below.
                                val qrContent = NetworkRegister.protoMessageParser.parseFrom(
                                    dbObject.content,
                                    0,
                                    dbObject.content.size,
                                    ChatImageInfo::class.java
                                )
                                path = qrContent.imageUrl ?: ""
                                // A missing file server id becomes 0; the image page passes
                                // thumbSize with path to BBPathManager.getImagePath to find a
                                // cached file.
                                thumbSize = qrContent.file_server_id ?: 0
                                // isFullSize comes from the QR flag; MediaImagePage shows its scam
                                // mask only when this is true and the message came from another
                                // user.
                                isFullSize = DataMapper.unboxBoolean(qrContent.unknown_qr_code)

                            }
                        }
                        // video
                        18 -> {
                            ChatMediaVideoData().apply {
                                val qrContent = NetworkRegister.protoMessageParser.parseFrom(
                                    dbObject.content,
                                    0,
                                    dbObject.content.size,
                                    ChatVideoInfo::class.java
                                )
                                // Missing URLs become empty strings and a missing duration becomes
                                // 0, so the video data never holds nulls.
                                videoUrl = qrContent.video_url ?: ""
                                thumbnailUrl = qrContent.thumb_url ?: ""
                                duration = qrContent.duration_seconds ?: 0
                            }
                        }
                        // image with text
                        else -> {
                            ChatMediaImageData().apply {
                                val qrContent = NetworkRegister.protoMessageParser.parseFrom(
                                    dbObject.content,
                                    0,
                                    dbObject.content.size,
                                    ChatImageWithTextInfo::class.java
                                )
                                path = qrContent.image_url ?: ""
                                // Image-with-text messages always get isFullSize false, so they
                                // never get the QR mask.
                                isFullSize = false
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A malformed message degrades to plain data instead of failing; it still gets
                    // its shared fields filled below.
                    plainData
                }
                fillMediaFields(dbObject, imageData)
                return imageData
            }

            else -> {
                fillMediaFields(dbObject, plainData)
                return plainData
            }
        }

    }

}
