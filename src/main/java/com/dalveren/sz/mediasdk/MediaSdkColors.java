package com.dalveren.sz.mediasdk;

/**
 * Colours of the media SDK (res/values/colors_p9.xml).
 */
public final class MediaSdkColors {

    public static final int accent = R.color.media_sdk_accent;
    public static final int indicatorNormal = R.color.media_sdk_indicator_normal;
    public static final int paletteColor1 = R.color.media_sdk_palette_color1;
    public static final int paletteColor10 = R.color.media_sdk_palette_color10;
    public static final int paletteColor11 = R.color.media_sdk_palette_color11;
    public static final int paletteColor12 = R.color.media_sdk_palette_color12;
    public static final int paletteColor13 = R.color.media_sdk_palette_color13;
    public static final int paletteColor14 = R.color.media_sdk_palette_color14;
    public static final int paletteColor15 = R.color.media_sdk_palette_color15;
    public static final int paletteColor16 = R.color.media_sdk_palette_color16;
    public static final int paletteColor17 = R.color.media_sdk_palette_color17;
    public static final int paletteColor18 = R.color.media_sdk_palette_color18;
    public static final int paletteColor19 = R.color.media_sdk_palette_color19;
    public static final int paletteColor2 = R.color.media_sdk_palette_color2;
    public static final int paletteColor20 = R.color.media_sdk_palette_color20;
    public static final int paletteColor21 = R.color.media_sdk_palette_color21;
    public static final int paletteColor22 = R.color.media_sdk_palette_color22;
    public static final int paletteColor23 = R.color.media_sdk_palette_color23;
    public static final int paletteColor24 = R.color.media_sdk_palette_color24;
    public static final int paletteColor25 = R.color.media_sdk_palette_color25;
    public static final int paletteColor26 = R.color.media_sdk_palette_color26;
    public static final int paletteColor27 = R.color.media_sdk_palette_color27;
    public static final int paletteColor3 = R.color.media_sdk_palette_color3;
    public static final int paletteColor4 = R.color.media_sdk_palette_color4;
    public static final int paletteColor5 = R.color.media_sdk_palette_color5;
    public static final int paletteColor6 = R.color.media_sdk_palette_color6;
    public static final int paletteColor7 = R.color.media_sdk_palette_color7;
    public static final int paletteColor8 = R.color.media_sdk_palette_color8;
    public static final int paletteColor9 = R.color.media_sdk_palette_color9;
    public static final int defaultSpanColor = R.color.media_sdk_default_span_color;
    public static final int selectionDisabledMask = R.color.media_sdk_selection_disabled_mask;
    public static final int textShadow = R.color.media_sdk_text_shadow;
    public static final int select_border = R.color.media_sdk_select_border;
    public static final int select_shadow = R.color.media_sdk_select_shadow;
    public static final int text_selected = R.color.media_sdk_text_selected;
    public static final int text_normal = R.color.media_sdk_text_normal;
    public static final int permission_tips_description_text = R.color.media_sdk_permission_tips_description_text;
    public static final int permission_tips_hint_text = R.color.media_sdk_permission_tips_hint_text;
    public static final int waveColor = R.color.media_sdk_wave_color;
    public static final int maskColor = R.color.media_sdk_mask_color;
    public static final int progressColor = R.color.media_sdk_progress_color;
    public static final int timeTextColor = R.color.media_sdk_time_text_color;
    public static final int progressDefault = R.color.media_sdk_progress_default;
    public static final int progressGradientEnd = R.color.media_sdk_progress_gradient_end;
    public static final int ringTrack = R.color.media_sdk_ring_track;
    public static final int seekBarIndicatorText = R.color.media_sdk_seek_bar_indicator_text;
    public static final int tab_selected = R.color.media_sdk_tab_selected;
    public static final int tab_unselected = R.color.media_sdk_tab_unselected;

    public static final int plainTextBackground = R.color.media_sdk_plain_text_background;
    private MediaSdkColors() {
    }
    public static final int NO_BACKGROUND = R.color.media_sdk_no_background;
    public static final int confirmTextDisabled = R.color.media_sdk_confirm_text_disabled;
    public static final int confirmTextEnabled = R.color.media_sdk_confirm_text_enabled;
    public static final int confirm_button_text_color = R.color.media_sdk_confirm_button_text;
    public static final int hint_tooltip_background = R.color.media_sdk_hint_tooltip_background;
    public static final int menu_tooltip_background = R.color.media_sdk_menu_tooltip_background;
    public static final int loadingTextColor = R.color.media_sdk_loading_text;
    public static final int loading_text = R.color.media_sdk_loading_text;
    public static final int navigationBarColor = R.color.media_sdk_navigation_bar;
    public static final int navigation_bar_color = R.color.media_sdk_navigation_bar;
    public static final int trimmer_navigation_bar = R.color.media_sdk_navigation_bar;
    public static final int voiceover_navigation_bar = R.color.media_sdk_navigation_bar;
    public static final int nextTextDisabled = R.color.media_sdk_next_text_disabled;
    public static final int nextTextEnabled = R.color.media_sdk_next_text_enabled;
    public static final int progressButtonBg = R.color.media_sdk_accent;
    /* Text-sticker defaults: white text, black highlight; the three dark palette entries take white text. */
    public static final int TEXT_DEFAULT = R.color.media_sdk_palette_color1;
    public static final int HIGHLIGHT_DEFAULT = R.color.media_sdk_palette_color2;
    public static final int DARK_COLOR_A = R.color.media_sdk_palette_color27;
    public static final int DARK_COLOR_B = R.color.media_sdk_palette_color26;
    public static final int DARK_COLOR_C = R.color.media_sdk_palette_color15;
}
