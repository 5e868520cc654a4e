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
    public static final int LAYOUT_TEXT_EDIT = R.layout.media_sdk_text_edit_layout;
    public static final int activityMediaBase = R.layout.media_sdk_activity_media_base;
    public static final int activityMediaEdit = R.layout.media_sdk_activity_media_edit;
    public static final int activityMusicChoose = R.layout.media_sdk_activity_music_choose;
    public static final int activityTemplateAlbum = R.layout.media_sdk_activity_template_album;
    public static final int activityTemplatePreview = R.layout.media_sdk_activity_template_preview;
    public static final int activity_media_trimmer = R.layout.media_sdk_activity_media_trimmer;
    public static final int activity_sticker_duration = R.layout.media_sdk_activity_sticker_duration;
    public static final int activity_voiceover = R.layout.media_sdk_activity_voiceover;
    public static final int camera = R.layout.media_sdk_camera;
    public static final int colorPickerPanel = R.layout.media_sdk_color_picker_panel;
    public static final int confirmDialog = R.layout.media_sdk_confirm_dialog;
    public static final int editPage = R.layout.media_sdk_edit_page;
    public static final int fragmentCameraMode = R.layout.media_sdk_fragment_camera_mode;
    public static final int fragmentMagicEffectList = R.layout.media_sdk_fragment_magic_effect_list;
    public static final int fragment_media_pick_edit = R.layout.media_sdk_fragment_media_pick_edit;
    public static final int fragment_music_library = R.layout.media_sdk_fragment_music_library;
    public static final int fragment_template_play = R.layout.media_sdk_fragment_template_play;
    public static final int gif_sticker_item = R.layout.media_sdk_gif_sticker_item;
    public static final int item_magic_effect = R.layout.media_sdk_item_magic_effect;
    public static final int layout_bgm_voice_cut = R.layout.media_sdk_layout_bgm_voice_cut;
    public static final int layout_media_preview = R.layout.media_sdk_layout_media_preview;
    public static final int magic_effect_item = R.layout.media_sdk_magic_effect_item;
    public static final int mediaEditBottomBar = R.layout.media_sdk_media_edit_bottom_bar;
    public static final int galleryItem = R.layout.media_sdk_gallery_item;
    public static final int mediaGalleryFragment = R.layout.media_sdk_media_gallery_fragment;
    public static final int mediaPickFragment = R.layout.media_sdk_media_pick_fragment;
    public static final int mediaPreviewActivity = R.layout.media_sdk_media_preview_activity;
    public static final int mediaTemplatePreviewBottomBar = R.layout.media_sdk_media_template_preview_bottom_bar_v2;
    public static final int media_edit_layer = R.layout.media_sdk_media_edit_layer;
    public static final int media_pick_edit_bottom_bar = R.layout.media_sdk_media_pick_edit_bottom_bar;
    public static final int media_pick_edit_tool_view = R.layout.media_sdk_media_pick_edit_tool_view;
    public static final int media_pick_edit_view = R.layout.media_sdk_media_pick_edit_view;
    public static final int media_pick_gallery_page = R.layout.media_sdk_media_pick_gallery_page;
    public static final int media_template_preview_bottom_bar = R.layout.media_sdk_media_template_preview_bottom_bar;
    public static final int musicLibPanel = R.layout.media_sdk_music_lib_panel;
    public static final int musicListLayout = R.layout.media_sdk_music_list_layout;
    public static final int musicPanelItem = R.layout.media_sdk_music_panel_item;
    public static final int musicPanelLayout = R.layout.media_sdk_music_panel_layout;
    public static final int musicProtocolLayout = R.layout.media_sdk_music_protocol_layout;
    public static final int music_list_item = R.layout.media_sdk_music_list_item;
    public static final int music_panel_item = R.layout.media_sdk_music_panel_item;
    public static final int music_protocol_item = R.layout.media_sdk_music_protocol_item;
    public static final int optionsDialog = R.layout.media_sdk_options_dialog;
    public static final int pagerToast = R.layout.media_sdk_pager_toast;
    public static final int previewMediaItem = R.layout.media_sdk_preview_media_item;
    public static final int progressPager = R.layout.media_sdk_progress_pager;
    public static final int templateImageItem = R.layout.media_sdk_template_image_item;
    public static final int templateSelectItem = R.layout.media_sdk_template_select_item;
    public static final int view_gallery = R.layout.media_sdk_view_gallery;
    public static final int view_gallery_group = R.layout.media_sdk_view_gallery_group;
    public static final int view_magic_effect_select = R.layout.media_sdk_view_magic_effect_select;
}
