package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.R;

/**
 * Messages the sticker picker shows.
 */
public final class StickerMessages {

    /**
     * Toast when the picker has no sticker to offer.
     */
    public static final int NO_STICKER_FOUND = R.string.media_sdk_sticker_not_found;

    private StickerMessages() {
    }
}
