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
    public static final int PADDING_VERTICAL = R.dimen.media_sdk_text_edit_padding_vertical;
    public static final int PADDING_HORIZONTAL = R.dimen.media_sdk_text_edit_padding_horizontal;
    public static final int FOLDER_WINDOW_OFFSET_X = R.dimen.media_sdk_folder_window_offset_x;
    public static final int FOLDER_WINDOW_OFFSET_Y = R.dimen.media_sdk_folder_window_offset_y;
    public static final int folderWindowOffsetX = R.dimen.media_sdk_folder_window_offset_x;
    public static final int folderWindowOffsetY = R.dimen.media_sdk_folder_window_offset_y;
}
