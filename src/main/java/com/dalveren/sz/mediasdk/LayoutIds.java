package com.dalveren.sz.mediasdk;

/**
 * Layouts of the media SDK screens and views (res/layout/media_sdk_*.xml).
 */
public final class LayoutIds {

    public static final int center_tab_item = R.layout.media_sdk_center_tab_item;
    public static final int center_tab_layout = R.layout.media_sdk_center_tab_layout;
    public static final int colorSwatchItem = R.layout.media_sdk_color_swatch_item;
    public static final int loadingDialog = R.layout.media_sdk_loading_dialog;
    public static final int mediaPickEditLineView = R.layout.media_sdk_media_pick_edit_line_view;
    public static final int progressDialog = R.layout.media_sdk_progress_dialog;
    public static final int squareItem = R.layout.media_sdk_square_item;

    public static final int layout_sticker_menu_panel = R.layout.media_sdk_layout_sticker_menu_panel;
    public static final int popup_media_folder = R.layout.media_sdk_popup_media_folder;
    public static final int bottom_bar_item = R.layout.media_sdk_bottom_bar_item;
    public static final int item_sticker_menu = R.layout.media_sdk_item_sticker_menu;
    public static final int item_media_folder = R.layout.media_sdk_item_media_folder;
    public static final int loadingFailedView = R.layout.media_sdk_loading_failed_view;
    public static final int networkErrView = R.layout.media_sdk_network_err_view;
    public static final int musicButtonLayout = R.layout.media_sdk_music_button_layout;
    public static final int layout_sticker_hint_tip = R.layout.media_sdk_layout_sticker_hint_tip;
    public static final int media_pick_top_bar = R.layout.media_sdk_media_pick_top_bar;
    public static final int beautyOverlayLayout = R.layout.media_sdk_beauty_overlay_layout;
    public static final int ringProgressDialog = R.layout.media_sdk_ring_progress_dialog;
    public static final int music_volume_panel = R.layout.media_sdk_music_volume_panel;

    public static final int media_template_pick_top_bar = R.layout.media_sdk_template_pick_top_bar;
    public static final int roundedImageItem = R.layout.media_sdk_rounded_image_item;
    public static final int textStickerView = R.layout.media_sdk_text_sticker_view;
    private LayoutIds() {
    }
    public static final int beautyItem = R.layout.media_sdk_beauty_item;
    public static final int beautyPanel = R.layout.media_sdk_beauty_panel;
    public static final int item_thumb = R.layout.media_sdk_voiceover_item_thumb;
    public static final int voiceover_media_frame_view = R.layout.media_sdk_voiceover_media_frame_view;
}
