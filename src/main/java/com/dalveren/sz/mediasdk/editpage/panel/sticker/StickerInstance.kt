package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.content.Context
import com.dalveren.sz.mediasdk.sticker.StickerHost
import com.dalveren.sz.mediasdk.sticker.StickerManager

/**
 * The edit page's stickers (as the older edit screen's MediaStickerInstance): the sticker
 * framework over the host that places their views.
 */
class StickerInstance(context: Context, host: StickerHost) : StickerManager(context, host, HashMap())
