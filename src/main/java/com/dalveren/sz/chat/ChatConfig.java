package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' colours (res/values/colors_sellersupport.xml).
 */
public final class ChatConfig {

    public static final int highlight = com.dalveren.sz.chat.R.color.ss_highlight;
    public static final int highlight_text_color = com.dalveren.sz.chat.R.color.ss_highlight_text_color;
    public static final int COLOR_HIGHLIGHT = com.dalveren.sz.chat.R.color.ss_color_highlight;
    public static final int COLOR_ACCENT = com.dalveren.sz.chat.R.color.ss_color_accent;
    public static final int COLOR_DEFAULT = com.dalveren.sz.chat.R.color.ss_color_default;
    public static final int COLOR_MUTED = com.dalveren.sz.chat.R.color.ss_color_muted;
    public static final int COLOR_LINK = com.dalveren.sz.chat.R.color.ss_color_link;
    public static final int COLOR_DIVIDER = com.dalveren.sz.chat.R.color.ss_color_divider;
    public static final int badge_text = com.dalveren.sz.chat.R.color.ss_badge_text;
    public static final int sold_out_badge_background = com.dalveren.sz.chat.R.color.ss_sold_out_badge_background;
    public static final int disabled_text = com.dalveren.sz.chat.R.color.ss_disabled_text;
    public static final int discount_mark_color = com.dalveren.sz.chat.R.color.ss_discount_mark_color;
    public static final int out_of_stock_text_color = com.dalveren.sz.chat.R.color.ss_out_of_stock_text_color;
    public static final int flash_sale_discount_background = com.dalveren.sz.chat.R.color.ss_flash_sale_discount_background;
    public static final int button_text_enabled = com.dalveren.sz.chat.R.color.ss_button_text_enabled;
    public static final int button_text_disabled = com.dalveren.sz.chat.R.color.ss_button_text_disabled;
    public static final int retryPrefixColor = com.dalveren.sz.chat.R.color.ss_retry_prefix_color;
    public static final int retryActionColor = com.dalveren.sz.chat.R.color.ss_retry_action_color;
    public static final int rated_text_color = com.dalveren.sz.chat.R.color.ss_rated_text_color;
    public static final int secondary_text_color = com.dalveren.sz.chat.R.color.ss_secondary_text_color;
    public static final int actionTextEnabled = com.dalveren.sz.chat.R.color.ss_action_text_enabled;
    public static final int actionTextDisabled = com.dalveren.sz.chat.R.color.ss_action_text_disabled;
    public static final int cartTitleColor = com.dalveren.sz.chat.R.color.ss_cart_title_color;
    public static final int d = com.dalveren.sz.chat.R.color.ss_price;
    public static final int h = com.dalveren.sz.chat.R.color.ss_name_text;
    public static final int a = com.dalveren.sz.chat.R.color.ss_name_text_invalid;
    public static final int i = com.dalveren.sz.chat.R.color.ss_card_name_invalid;
    public static final int g = com.dalveren.sz.chat.R.color.ss_price_invalid;
    public static final int l = com.dalveren.sz.chat.R.color.ss_view_all_text;
    public static final int m = com.dalveren.sz.chat.R.color.ss_discount_second_line;

    private ChatConfig() {
    }
}
