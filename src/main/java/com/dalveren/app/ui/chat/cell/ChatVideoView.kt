/*
 * Displays a chat video message as a fixed-size rounded thumbnail with its duration and opens a
 * media viewer when tapped. accept stores the bound message, and onClick and refresh read it
 * later, so they do nothing until a ChatVideoMessage has been bound. A tap opens one of two
 * viewers, chosen by the message's biz id and request id. Both paths then log the click through
 * ChatTracker. An overlay image view changes colour while the view is pressed and can also be
 * tinted through setContentColor.
 */
package com.dalveren.app.ui.chat.cell

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.google.gson.JsonObject
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.ui.base.ContentColorable
import com.dalveren.app.ui.base.DataConsumer
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.ChatTracker
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_
import com.dalveren.app.ui.chat2.utils.ChatMediaPaths
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer
import com.dalveren.app.ui.common.RoundedFrameLayout
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData
import com.dalveren.app.ui.image.editor.util.DensityUtils
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.TimeFormatter
import com.dalveren.app.util.UiUtils
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatBizID
import com.squareup.picasso.Picasso
import java.io.File

@SuppressLint("ViewConstructor")
class ChatVideoView(
        context: Context,
        private val callback: ContentBackgroundHost?,
        private val isSender: Boolean
) : RoundedFrameLayout(context), DataConsumer<ChatMessage>, View.OnClickListener, Refreshable, ContentColorable {

    /**
     * This is the last bound message. It is reset to null when non-video data is bound.
     */
    private var videoMessage: ChatVideoMessage? = null

    init {
        ((context as Provider2<*>).component() as ChatComponent).inject(this)
        val bubbleSize = ResourceHelper.dimen(R.dimen.chat_media_bubble_size)
        // The bubble is a square of chat_media_bubble_size in both dimensions, with itemMargin on
        // all four sides.
        layoutParams = FrameLayout.LayoutParams(
                bubbleSize,
                bubbleSize
        ).apply {
            val margin = SpacingConstants.itemMargin
            setMargins(margin, margin, margin, margin)
        }
        // The 6 dp radius is converted to pixels for the screen density.
        cornerRadius = DensityUtils.dpToPx(6, context)

        inflate(context, R.layout.chat_video_item_layout, this)
        // Routes clicks through UiUtils to onClick below. This view is both the target and the
        // listener.
        UiUtils.setDebouncedClickListener(this, this)
    }

    // prefers a local copy of the video, falling back to the remote file
    private fun resolveVideoUrl(message: ChatVideoMessage): String {
        // A null videoUrl gives an empty string.
        val mUrl = message.videoUrl ?: return ""
        return if (mUrl.startsWith("file://")) {
            mUrl
        } else if (File(BBPathManager.getInstance().getVideoPath(mUrl)).exists()) {
            BBPathManager.getInstance().getVideoPath(mUrl)
        } else {
            "https://cvf.media.example/file/$mUrl?type=mp4"
        }
    }

    override fun refresh() {
        // Only a message whose sendStatus is 2 gets the resend/delete menu, anchored on the
        // thumbnail.
        if (videoMessage?.sendStatus == 2) {
            ChatMessageMenu.showResendDeleteMenu(findViewById<ImageView>(R.id.ivThumbnail), videoMessage)
        }
    }

    override fun accept(data: ChatMessage?) {
        val message = data as? ChatVideoMessage
        // The message is stored before the null check, so rebinding to other data clears the old
        // message and later clicks do nothing.
        videoMessage = message
        if (message == null) return

        // ThumbnailSizer turns the message's thumb dimensions into the pixel width and height that
        // Picasso resizes to below.
        val size = ThumbnailSizer.fitThumbnailSize(this, message.thumbWidth, message.thumbHeight)
        val width = size.first
        val height = size.second

        requireViewById<TextView>(R.id.tvVideoDuration).text = TimeFormatter.formatSeconds(message.durationSecs)

        // Picasso's centerCrop needs the resize call that comes before it.
        Picasso.with(context)
                .load(ChatMediaPaths.getVideoThumbUri(message))
                .resize(width, height)
                .centerCrop()
                .into(findViewById<ImageView>(R.id.ivThumbnail))

    }

    override fun onClick(view: View?) {
        val message = videoMessage ?: return
        when {
            // Messages with this biz id and a null or blank requestId open
            // ChatMediaBrowserActivity with a shared-element transition from this view. The cast
            // to Activity throws if the context is not one.
            message.bizId == ChatBizID.CHAT_BIZ_ID_SHOPEE_CHAT.value && message.requestId.isNullOrBlank() ->
                ChatMediaBrowserActivity_.intentBuilder(context)
                        .setBrowserData(ChatMediaBrowserActivity.BrowserData(message.pchatId, message.messageId, message.requestId))
                        .withOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(context as Activity, this, "SHARED_ELEMENT_PREVIEW").toBundle())
                        .start()

            else -> {
                // The attribution is handed to the viewer as a JSON string.
                val attribution = JsonObject().apply {
                    addProperty("pageType", "chat")
                    addProperty("message_id", message.messageId)
                    addProperty("is_sender", isSender)
                }

                // The duration is passed as a Double, and 0 is passed as the fourth argument.
                val item = MediaData.newVideoData(
                        ChatMediaPaths.getVideoThumbUri(message),
                        resolveVideoUrl(message),
                        message.durationSecs.toDouble(),
                        0.toDouble(),
                        attribution.toString()
                )

                // The browser plays the video it opens on by itself, and a video page has no menu.
                ImageBrowserActivity_.intentBuilder(context)
                        .mediaList(arrayListOf(item))
                        .backgroundColor(ResourceHelper.color(R.color.white))
                        .start()
            }
        }

        // Runs after either viewer has been started.
        ChatTracker.trackVideoPlayThumbnailClick(message.messageId, isSender)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The method returns super's result so normal click handling still runs and onClick fires
        // after the touch.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The overlay keeps this colour only while the finger is down. Up or cancel sets
                // it back to 0.
                requireViewById<ImageView>(R.id.ivOverlay).setBackgroundColor(0x77000000)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                requireViewById<ImageView>(R.id.ivOverlay).setBackgroundColor(0x0)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setContentColor(color: Int?) {
        when (color) {
            // A null colour clears the overlay by setting 0.
            null -> requireViewById<ImageView>(R.id.ivOverlay).setBackgroundColor(0x0)
            else -> requireViewById<ImageView>(R.id.ivOverlay).setBackgroundColor(color)
        }
    }
}
