package com.dalveren.sz.mediasdk.sticker;

import com.dalveren.sz.mediasdk.R;

/**
 * View ids of the sticker picker dialog (StickerEditorDialogFragment), its grid cells
 * (StickerPickerAdapter) and the image sticker view (ImageStickerComponent).
 */
public final class StickerIds {

    public static final int CLOSE_BUTTON = R.id.msdk_sticker_picker_close;
    public static final int RECYCLER_VIEW = R.id.msdk_sticker_picker_list;
    public static final int ERROR_CONTAINER = R.id.msdk_sticker_picker_error;
    public static final int RETRY_BUTTON = R.id.msdk_sticker_picker_retry;
    public static final int LOADING_VIEW = R.id.msdk_sticker_picker_loading;
    public static final int ICON_IMAGE = R.id.msdk_sticker_icon;
    public static final int stickerImageView = R.id.msdk_sticker_image;

    private StickerIds() {
    }
}
