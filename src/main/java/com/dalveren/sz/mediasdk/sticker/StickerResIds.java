/*
 * Exposes three layout resource ids from this package's R as constants for the picker item,
 * control view and container.
 */
package com.dalveren.sz.mediasdk.sticker;

public final class StickerResIds {

    public static final int STICKER_ITEM_LAYOUT = R.layout.msdk_sticker_picker_item;
    public static final int STICKER_CONTROL_LAYOUT = R.layout.msdk_sticker_control_view;
    public static final int STICKER_OVERLAY_LAYOUT = R.layout.msdk_sticker_container;
}
