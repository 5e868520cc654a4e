package com.dalveren.chat.sdk.ui.util

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.dalveren.co.R

/**
 * Default look of the chat SDK's views: avatar placeholder, banner thumbnail and page-indicator
 * sizes (px, from the screen density).
 */
object ChatUiDefaults {
    /** Width and height asked for banner thumbnails. */
    const val THUMBNAIL_SIZE = 240

    @DrawableRes
    val defaultAvatar: Int = R.drawable.chat_sdk_default_avatar

    val indicatorItemSize: Int
        get() = dp(6)

    val indicatorItemMargin: Int
        get() = dp(3)

    private fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
