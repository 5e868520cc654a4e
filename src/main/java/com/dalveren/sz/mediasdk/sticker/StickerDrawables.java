package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.R;

public final class StickerDrawables {

    /**
     * Shown in the sticker picker while an icon that is not in the disk cache loads.
     */
    public static final int PLACEHOLDER_ICON = R.drawable.media_sdk_sticker_placeholder;

    /**
     * The delete target while a sticker is dragged: normal, and selected while the finger is over it.
     */
    public static final int deleteIconNormal = R.drawable.media_sdk_ic_sticker_delete;
    public static final int deleteIconSelected = R.drawable.media_sdk_ic_sticker_delete_selected;
    public static final int deleteBackgroundNormal = R.drawable.media_sdk_sticker_delete_bg_normal;
    public static final int deleteBackgroundSelected = R.drawable.media_sdk_sticker_delete_bg_selected;

    private StickerDrawables() {
    }
}
