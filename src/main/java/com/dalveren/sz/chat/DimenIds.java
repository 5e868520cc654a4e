package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' sizes (res/values/dimens_sellersupport.xml).
 */
public final class DimenIds {

    public static final int product_image_size = com.dalveren.sz.chat.R.dimen.ss_product_image_size;
    public static final int order_product_image_size = com.dalveren.sz.chat.R.dimen.ss_order_product_image_size;
    public static final int cartThumbnailSize = com.dalveren.sz.chat.R.dimen.ss_cart_thumbnail_size;
    public static final int PADDING_START = com.dalveren.sz.chat.R.dimen.ss_padding_start;
    public static final int PADDING_TOP = com.dalveren.sz.chat.R.dimen.ss_padding_top;
    public static final int MIN_PADDING_END = com.dalveren.sz.chat.R.dimen.ss_min_padding_end;
    public static final int ARROW_SIZE = com.dalveren.sz.chat.R.dimen.ss_arrow_size;
    public static final int ARROW_TIP_X = com.dalveren.sz.chat.R.dimen.ss_arrow_tip_x;
    public static final int ARROW_TIP_Y = com.dalveren.sz.chat.R.dimen.ss_arrow_tip_y;
    public static final int DIVIDER_HEIGHT = com.dalveren.sz.chat.R.dimen.ss_divider_height;
    public static final int j = com.dalveren.sz.chat.R.dimen.ss_card_image_size;
    public static final int k = com.dalveren.sz.chat.R.dimen.ss_bubble_side_margin;

    private DimenIds() {
    }
}
