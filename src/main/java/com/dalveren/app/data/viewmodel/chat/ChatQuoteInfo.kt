package com.dalveren.app.data.viewmodel.chat

/**
 * What a reply shows of the message it quotes: the quoted message's id and direction, a one-line
 * description (text, or a bracketed label such as "[Offer]"), the sender's name and, for media,
 * a thumbnail URL. [isVideoThumb] marks the thumbnail as a video frame so a play mark is drawn.
 */
data class ChatQuoteInfo @JvmOverloads constructor(
    val messageId: Long,
    val isRemote: Boolean,
    val desc: String,
    val fromUserName: String?,
    val imageUrl: String? = null,
    val isVideoThumb: Boolean = false
)
