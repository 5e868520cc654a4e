package com.dalveren.sz.mediasdk;

/**
 * Dimensions of the media SDK (res/values/dimens_p9.xml).
 */
public final class MediaSdkDimens {

    public static final int highlightCornerRadius = R.dimen.media_sdk_highlight_corner_radius;

    public static final int textStickerHorizontalMargin = R.dimen.media_sdk_text_sticker_horizontal_margin;
    public static final int textStickerVerticalMargin = R.dimen.media_sdk_text_sticker_vertical_margin;
    private MediaSdkDimens() {
    }
}
