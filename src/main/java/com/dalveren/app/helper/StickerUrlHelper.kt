/*
 * Builds the download URL for a chat sticker image. A null message gives null, a message with no
 * region code goes through StickerUtils, and any other message gets a region-specific host path.
 */
package com.dalveren.app.helper

import android.content.Context
import android.text.TextUtils
import com.ixtefen.sticker.util.StickerUtils
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.data.viewmodel.chat.ChatStickerMessage
import java.util.Locale

object StickerUrlHelper {
    /**
     * The result ends in "app-sticker-live-" plus the region code in lower case and a trailing
     * slash; for example, region "CO" gives the segment "app-sticker-live-co/".
     */
    fun buildStickerBaseUrl(loginStore: LoginStore, regionCode: String): String {
        return String.format(
            "https://%s/app-sticker-%s-%s/",
            "static.cdn.example/app",
            "live",
            regionCode.lowercase(Locale.ROOT)
        )
    }

    fun getStickerUrl(
        message: ChatStickerMessage?,
        context: Context,
        loginStore: LoginStore
    ): String? {
        if (message == null) {
            return null
        }
        return if (TextUtils.isEmpty(message.regionCode)) {
            StickerUtils.buildStickerUrl(
                message.packId,
                message.stickerId,
                StickerUtils.getDensitySuffix(context.resources.displayMetrics.density),
                message.format
            )
        } else {
            // Example: the "CO" prefix with packId 12, stickerId 3 and format "png" yields prefix
            // + "packs/12/3" + density suffix + ".png".
            val stickerUrlPrefix = buildStickerBaseUrl(loginStore, message.regionCode ?: "")
            stickerUrlPrefix + "packs/" + message.packId + "/" + message.stickerId +
                    StickerUtils.getDensitySuffix(context.resources.displayMetrics.density) + "." + message.format
        }
    }
}
