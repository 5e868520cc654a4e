/*
 * Shows an avatar in an image view, either from a URL handed to the SDK image loader with a circle
 * or square transform chosen by the SDK config, or from a drawable resource set directly.
 */
package com.dalveren.chat.sdk.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.dalveren.chat.sdk.ChatSdk
import com.dalveren.chat.sdk.ImageLoader2
import com.dalveren.chat.sdk.ImageScaleType
import com.dalveren.chat.sdk.ui.util.AvatarTransform
import com.dalveren.chat.sdk.ui.util.ChatUiDefaults
import com.dalveren.chat.sdk.ui.util.CircleAvatarTransform
import com.dalveren.chat.sdk.ui.util.SquareAvatarTransform
import com.dalveren.co.R

/**
 * Displays a user's avatar.
 */
class AvatarView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * The shape is read from the config on each call, so a config change takes effect on the next
     * call; the url, null or not, is passed to the loader as is.
     */
    fun setAvatar(url: String?) {
        // The default avatar background stays underneath whatever image the loader later draws.
        setBackgroundResource(R.drawable.chat_sdk_default_avatar)
        val avatarTransform: AvatarTransform = if (ChatSdk.config().isRoundAvatar) {
            CircleAvatarTransform()
        } else {
            SquareAvatarTransform()
        }
        ChatSdk.imageLoader().load(
            context,
            ImageLoader2.ImageRequestBuilder(this).apply {
                this.url = url
                loadingPlaceholder = ChatUiDefaults.defaultAvatar
                errorPlaceholder = ChatUiDefaults.defaultAvatar
                scaleType = ImageScaleType.CENTER_CROP
                this.transform = avatarTransform
            },
        )
    }

    /**
     * Bypasses the loader and transform; any background set by the url overload is left in place.
     */
    fun setAvatar(@DrawableRes id: Int) {
        setImageResource(id)
    }
}
