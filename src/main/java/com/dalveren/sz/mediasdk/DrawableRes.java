package com.dalveren.sz.mediasdk;

/**
 * Drawables of the media SDK (res/drawable/media_sdk_*.png, plain placeholders). Two names may
 * stand for one picture.
 */
public final class DrawableRes {

    public static final int MAGIC_ICON = R.drawable.media_sdk_magic_icon;
    public static final int altLeftThumb = R.drawable.media_sdk_alt_left_thumb;
    public static final int altRightThumb = R.drawable.media_sdk_alt_right_thumb;
    public static final int camera_next_icon = R.drawable.media_sdk_camera_next_icon;
    public static final int camera_toast_icon = R.drawable.media_sdk_camera_toast_icon;
    public static final int confirmButtonDisabled = R.drawable.media_sdk_confirm_button_disabled;
    public static final int confirmButtonEnabled = R.drawable.media_sdk_confirm_button_enabled;
    public static final int confirm_button_background = R.drawable.media_sdk_confirm_button_background;
    public static final int cover_placeholder = R.drawable.media_sdk_cover_placeholder;
    public static final int cut_view_background_alternate = R.drawable.media_sdk_cut_view_background_alternate;
    public static final int cut_view_background_default = R.drawable.media_sdk_cut_view_background_default;
    public static final int defaultMusicCover = R.drawable.media_sdk_default_music_cover;
    public static final int divider_sticker_menu = R.drawable.media_sdk_divider_sticker_menu;
    public static final int downloadButtonBg = R.drawable.media_sdk_download_button_bg;
    public static final int emptyMedia = R.drawable.media_sdk_empty_media;
    public static final int emptyVideo = R.drawable.media_sdk_empty_video;
    public static final int empty_media = R.drawable.media_sdk_empty_media;
    public static final int empty_video = R.drawable.media_sdk_empty_video;
    public static final int fallback_frame = R.drawable.media_sdk_fallback_frame;
    public static final int flashToolIcon = R.drawable.media_sdk_flash_tool_icon;
    public static final int header_cover = R.drawable.media_sdk_header_cover;
    public static final int ic_sticker_delete = R.drawable.media_sdk_ic_sticker_delete;
    public static final int ic_sticker_edit = R.drawable.media_sdk_ic_sticker_edit;
    public static final int leftThumb = R.drawable.media_sdk_left_thumb;
    public static final int lineRes = R.drawable.media_sdk_line_res;
    public static final int magicEffectIcon = R.drawable.media_sdk_magic_effect_icon;
    public static final int magic_placeholder = R.drawable.media_sdk_magic_placeholder;
    public static final int mediaTrimLeftIcon = R.drawable.media_sdk_media_trim_left_icon;
    public static final int media_placeholder = R.drawable.media_sdk_media_placeholder;
    public static final int modeToolIcon = R.drawable.media_sdk_mode_tool_icon;
    public static final int musicDefaultIcon = R.drawable.media_sdk_music_default_icon;
    public static final int musicIcon = R.drawable.media_sdk_music_icon;
    public static final int musicSelectedIcon = R.drawable.media_sdk_music_selected_icon;
    public static final int music_cover_placeholder = R.drawable.media_sdk_music_cover_placeholder;
    public static final int music_paused_icon = R.drawable.media_sdk_music_paused_icon;
    public static final int music_playing_icon = R.drawable.media_sdk_music_playing_icon;
    public static final int muteOffIcon = R.drawable.media_sdk_mute_off_icon;
    public static final int muteOnIcon = R.drawable.media_sdk_mute_on_icon;
    public static final int nextButtonDisabledBackground = R.drawable.media_sdk_next_button_disabled_background;
    public static final int nextButtonEnabledBackground = R.drawable.media_sdk_next_button_enabled_background;
    public static final int pauseIcon = R.drawable.media_sdk_pause_icon;
    public static final int playIcon = R.drawable.media_sdk_play_icon;
    public static final int rightThumb = R.drawable.media_sdk_right_thumb;
    public static final int seekBarProgress = R.drawable.media_sdk_seek_bar_progress;
    public static final int seekBarThumb = R.drawable.media_sdk_seek_bar_thumb;
    public static final int seek_bar = R.drawable.media_sdk_seek_bar;
    public static final int seek_progress_disabled = R.drawable.media_sdk_seek_progress_disabled;
    public static final int seek_progress_enabled = R.drawable.media_sdk_seek_progress_enabled;
    public static final int seek_thumb_disabled = R.drawable.media_sdk_seek_thumb_disabled;
    public static final int seek_thumb_enabled = R.drawable.media_sdk_seek_thumb_enabled;
    public static final int speedToolIcon = R.drawable.media_sdk_speed_tool_icon;
    public static final int stickerIcon = R.drawable.media_sdk_sticker_icon;
    public static final int switchCameraIcon = R.drawable.media_sdk_switch_camera_icon;
    public static final int switchToolIcon = R.drawable.media_sdk_switch_tool_icon;
    public static final int textStickerIcon = R.drawable.media_sdk_text_sticker_icon;
    public static final int thumbnailDefault = R.drawable.media_sdk_thumbnail_default;
    public static final int thumbnailPlaceholder = R.drawable.media_sdk_thumbnail_placeholder;
    public static final int toggleIcon = R.drawable.media_sdk_toggle_icon;
    public static final int tool_expand_arrow = R.drawable.media_sdk_tool_expand_arrow;
    public static final int top_bar_icon = R.drawable.media_sdk_top_bar_icon;
    public static final int top_bar_icon_alt = R.drawable.media_sdk_top_bar_icon_alt;
    public static final int trimIcon = R.drawable.media_sdk_trim_icon;
    public static final int trim_left_icon = R.drawable.media_sdk_trim_left_icon;
    public static final int undoButton = R.drawable.media_sdk_undo_button;
    public static final int resetDoneIcon = R.drawable.media_sdk_reset_done_icon;
    public static final int beautySmoothIcon = R.drawable.media_sdk_beauty_smooth_icon;
    public static final int beautyBrightenIcon = R.drawable.media_sdk_beauty_brighten_icon;
    public static final int beautyFaceIcon = R.drawable.media_sdk_beauty_face_icon;
    public static final int beautyEyeIcon = R.drawable.media_sdk_beauty_eye_icon;
    public static final int beautyContrastIcon = R.drawable.media_sdk_beauty_contrast_icon;
    public static final int voiceOverMenuIcon = R.drawable.media_sdk_voice_over_icon;
}
