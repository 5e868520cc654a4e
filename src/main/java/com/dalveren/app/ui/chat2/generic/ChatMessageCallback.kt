/*
 * Handles message actions from the chat SDK. An image message opens in the chat media browser with
 * a shared-element transition, and a message's string extra is handed to ChatMessageMenu.openLink.
 */
package com.dalveren.app.ui.chat2.generic

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.dalveren.app.ui.chat.cell.ChatMessageMenu
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.callback.MessageCallback

object ChatMessageCallback : MessageCallback {
    override fun openImagePreview(context: Context, msg: MessageEntity, imageView: ImageView) {
        // Scene transitions need an Activity, so with any other context the call does nothing.
        if (context is Activity) {
            val options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(context, imageView, "SHARED_ELEMENT_PREVIEW")
                .toBundle()
            ChatMediaBrowserActivity_
                .intentBuilder(context)
                .setBrowserData(
                    ChatMediaBrowserActivity.BrowserData(
                        msg.expireTime,
                        msg.timestamp,
                        msg.url
                    )
                )
                .withOptions(options)
                .start()
        }
    }

    override fun copyTextMessage(context: Context, msg: MessageEntity) {
        val extra = msg.extra
        // Only a String extra is passed on, together with the message's silent flag; any other
        // extra, including null, does nothing.
        if (extra is String) {
            ChatMessageMenu.openLink(context, extra, msg.isSilent)
        }
    }
}
