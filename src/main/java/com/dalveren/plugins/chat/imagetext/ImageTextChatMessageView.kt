/*
 * Renders an image-with-caption chat message as a vertical layout sized to three quarters of the
 * screen width, with colours that depend on whether the message is the user's own. renderContent
 * stores the message, sizes the image from the thumbnail's aspect ratio, loads it with Picasso and
 * linkifies the caption, keeping any link it finds in linkUrl. getMenuItems and getActionCallback
 * depend on that state: the link entry appears only when linkUrl is set, and actions do nothing
 * until a message has been rendered. Image taps go to a MessageCallback that is looked up by
 * message type during construction.
 */
package com.dalveren.plugins.chat.imagetext

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.android.material.imageview.ShapeableImageView
import com.dalveren.plugins.chat.R
import com.dalveren.plugins.chat.utils.LinkifyHelper
import com.dalveren.plugins.chat.utils.toPx
import com.dalveren.protocol.shop.chat.genericmsg.ChatImageWithTextInfo
import com.dalveren.sdk.modules.chat.ActionCallback
import com.dalveren.sdk.modules.chat.CallbackRegistry
import com.dalveren.sdk.modules.chat.ChatManager
import com.dalveren.sdk.modules.chat.ChatMessageView
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.callback.MessageCallback
import com.squareup.picasso.Picasso

internal class ImageTextChatMessageView(context: Context, isSelf: Boolean)
    : ChatMessageView<ChatImageWithTextInfo>(context)
{
    private var message: MessageEntity? = null
    private var linkUrl: String? = null

    /**
     * Three quarters of the screen width in pixels; for example, a 1080 px wide screen gives 810.
     */
    private val imageSize = resources.displayMetrics.widthPixels * 3 / 4
    private val imageView: ShapeableImageView
    private val captionView: TextView

    private val callback: MessageCallback?
    private val highlightColor: Int

    init
    {
        // The lookup uses the same type that ImageTextChatProvider.getType returns. The result is
        // null when the registered callback is not a MessageCallback, and image taps then do
        // nothing.
        this.callback = CallbackRegistry.getCallback(1061) as? MessageCallback

        val p = 4.toPx()
        // The outer width adds the padding on both sides to the image width, so the image itself
        // gets exactly imageSize.
        layoutParams = LinearLayout.LayoutParams(imageSize + p * 2, LinearLayout.LayoutParams.WRAP_CONTENT)
        setPadding(p, p, p, p)
        orientation = LinearLayout.VERTICAL

        // The layout has to be inflated first; requireViewById throws if either id is missing from
        // it.
        inflate(context, R.layout.image_text_message_view, this)
        imageView = requireViewById(R.id.image)
        captionView = requireViewById(R.id.text_caption)
        captionView.maxWidth = imageSize
        imageView.layoutParams = LinearLayout.LayoutParams(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT)

        // Rebuilds the existing shape model with all corners rounded to the same radius.
        val currentShapeModel = imageView.shapeAppearanceModel
        val shapeAppearanceBuilder = currentShapeModel.toBuilder()
        val radius = 4.toPx().toFloat()
        shapeAppearanceBuilder.setAllCornerSizes(radius)
        val shapeAppearanceModel = shapeAppearanceBuilder.build()
        imageView.shapeAppearanceModel = shapeAppearanceModel

        if (isSelf)
        {
            captionView.setTextColor(ResourceHelper.color(R.color.caption_text_self))
            highlightColor = ResourceHelper.color(R.color.highlight_self)
        }
        else
        {
            captionView.setTextColor(ResourceHelper.color(R.color.caption_text_other))
            highlightColor = ResourceHelper.color(R.color.highlight_other)
        }

        // Taps do nothing until renderContent has stored a message.
        imageView.setOnClickListener(object : OnClickListener
        {
            override fun onClick(v: View?)
            {
                message?.let {
                    callback?.openImagePreview(context, it, imageView)
                }
            }
        })
    }

    /**
     * Passed to LinkifyHelper.linkify as its trailing lambda, and forwards the current message to
     * copyTextMessage.
     */
    private fun notifyImageClick()
    {
        message?.let {
            callback?.copyTextMessage(context, it)
        }
    }

    /**
     * Copy text is always offered, "go to link" only when the last render found a link, and reply
     * only when showReply is true.
     */
    override fun getMenuItems(showReply: Boolean): Array<CharSequence>
    {
        val list = mutableListOf<CharSequence>()
        list.add(ResourceHelper.string(R.string.sp_label_copy_text))
        if (!linkUrl.isNullOrEmpty())
        {
            list.add(ResourceHelper.string(R.string.sp_go_to_link))
        }
        if (showReply)
        {
            list.add(ResourceHelper.string(R.string.sp_chat_reply))
        }

        return list.toTypedArray()
    }

    override fun getActionCallback(): ActionCallback
    {
        return object : ActionCallback
        {
            override fun onAction(dialog: Dialog, v: View, position: Int, menuTitle: CharSequence)
            {
                // Returns quietly if nothing has been rendered yet, if the body is not
                // image-with-text, or if no message handler is set.
                val messageEntity = message ?: return
                val info = messageEntity.body as? ChatImageWithTextInfo ?: return

                val chatManager = ChatManager.getInstance()
                val handler = chatManager.messageHandler ?: return
                // Matches the localized titles, so they must come from the same string resources
                // that getMenuItems uses.
                when (menuTitle)
                {
                    ResourceHelper.string(R.string.sp_label_copy_text) ->
                    {
                        handler.copyText(context, messageEntity,
                                info.text, linkUrl)
                    }
                    ResourceHelper.string(R.string.sp_go_to_link) ->
                    {
                        handler.openLink(context, messageEntity, linkUrl)
                    }
                    ResourceHelper.string(R.string.sp_chat_reply) ->
                    {
                        // The message timestamp is the value passed to replyById.
                        handler.replyById(messageEntity.timestamp)
                    }
                }
            }
        }
    }

    override fun renderContent(message: MessageEntity, info: ChatImageWithTextInfo?, extra: Any?)
    {
        this.message = message
        // The message is stored before this check, so menu actions and taps can still see it when
        // info is null.
        if (info == null)
        {
            return
        }

        // Height follows the thumbnail's aspect ratio: with a 400 by 300 thumbnail and imageSize
        // 810, this gives 810 * 300 / 400 = 607 after integer division. Multiplying first keeps
        // the precision, and a square image is used when either dimension is zero.
        val imageHeight = if (info.thumb_height > 0 && info.thumb_width > 0)
        {
            imageSize * info.thumb_height / info.thumb_width
        }
        else
        {
            imageSize
        }

        // Layout is requested only when the height changes, which avoids a relayout when a
        // recycled view already has the right size.
        if (imageHeight != imageView.height)
        {
            imageView.layoutParams.height = imageHeight
            imageView.requestLayout()
        }

        val chatManager = ChatManager.getInstance()
        Picasso.with(context)
                .load(chatManager.typeNamer.getTypeName(0) + info.thumb_url)
                .resize(imageSize, imageHeight).centerCrop()
                .into(imageView)

        captionView.text = info.text
        // linkify's return value becomes linkUrl, which getMenuItems and the action callback read
        // later.
        linkUrl = LinkifyHelper.linkify(captionView, highlightColor) { notifyImageClick() }
        // The link, or null when there is none, is also stored on the message entity.
        message.extra = linkUrl
    }
}
