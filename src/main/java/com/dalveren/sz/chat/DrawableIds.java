package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' images: one-colour placeholders (res/drawable/ss_*.png); accent for active, grey for ended or disabled.
 */
public final class DrawableIds {

    public static final int bundle_deal_banner_active = com.dalveren.sz.chat.R.drawable.ss_bundle_deal_banner_active;
    public static final int bundle_deal_banner_expired = com.dalveren.sz.chat.R.drawable.ss_bundle_deal_banner_expired;
    public static final int flash_sale_bg_active = com.dalveren.sz.chat.R.drawable.ss_flash_sale_bg_active;
    public static final int flash_sale_bg_ended = com.dalveren.sz.chat.R.drawable.ss_flash_sale_bg_ended;
    public static final int voucherExpired = com.dalveren.sz.chat.R.drawable.ss_voucher_expired;
    public static final int voucherOutOfStock = com.dalveren.sz.chat.R.drawable.ss_voucher_out_of_stock;
    public static final int order_product_placeholder = com.dalveren.sz.chat.R.drawable.ss_order_product_placeholder;
    public static final int productImagePlaceholder = com.dalveren.sz.chat.R.drawable.ss_product_image_placeholder;
    public static final int product_placeholder = com.dalveren.sz.chat.R.drawable.ss_product_placeholder;
    public static final int product_items_background = com.dalveren.sz.chat.R.drawable.ss_product_items_background;
    public static final int see_all_button_enabled = com.dalveren.sz.chat.R.drawable.ss_see_all_button_enabled;
    public static final int see_all_button_disabled = com.dalveren.sz.chat.R.drawable.ss_see_all_button_disabled;
    public static final int g = com.dalveren.sz.chat.R.drawable.ss_rank_first;
    public static final int h = com.dalveren.sz.chat.R.drawable.ss_rank_second;
    public static final int i = com.dalveren.sz.chat.R.drawable.ss_rank_other;
    public static final int j = com.dalveren.sz.chat.R.drawable.ss_section_header_background;
    public static final int k = com.dalveren.sz.chat.R.drawable.ss_card_image_placeholder;
    public static final int l = com.dalveren.sz.chat.R.drawable.ss_product_image_placeholder;

    private DrawableIds() {
    }
}
