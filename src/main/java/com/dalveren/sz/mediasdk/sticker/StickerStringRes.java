package com.dalveren.sz.mediasdk.sticker;

public final class StickerStringRes {

    /**
     * Resolved from com.dalveren.sz.mediasdk.R, not from this package's R.
     */
    public static final int STICKER_DELETE_HINT = com.dalveren.sz.mediasdk.R.string.media_sdk_kv_sticker_delete_ar_hint;
}
