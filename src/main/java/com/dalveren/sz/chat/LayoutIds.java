package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' layouts (res/layout/ss_*.xml).
 */
public final class LayoutIds {

    public static final int PRODUCT_CARD_LAYOUT = R.layout.ss_product_card_layout;
    public static final int PRODUCT_SALE_DISCOUNT_MARK = R.layout.ss_product_sale_discount_mark;
    public static final int add_on_deal_message_receiver = R.layout.ss_add_on_deal_message_receiver;
    public static final int add_on_deal_message_sender = R.layout.ss_add_on_deal_message_sender;
    public static final int add_on_deal_view = R.layout.ss_add_on_deal_view;
    public static final int bundle_deal_message_bubble = R.layout.ss_bundle_deal_message_bubble;
    public static final int bundle_deal_message_content = R.layout.ss_bundle_deal_message_content;
    public static final int o = R.layout.ss_product_card_item;
    public static final int order_reminder_message = R.layout.ss_order_reminder_message;
    public static final int order_reminder_message_order_issue = R.layout.ss_order_reminder_message_order_issue;
    public static final int p = R.layout.ss_product_section_header;
    public static final int product_message_incoming = R.layout.ss_product_message_incoming;
    public static final int product_message_outgoing = R.layout.ss_product_message_outgoing;
    public static final int shoppingCartCard = R.layout.ss_shopping_cart_card;
    public static final int shoppingCartMessage = R.layout.ss_shopping_cart_message;
    public static final int szVoucherItemButton = R.layout.ss_sz_voucher_item_button;
    public static final int szVoucherItemView = R.layout.ss_sz_voucher_item_view;
    public static final int sz_bundle_deal_view = R.layout.ss_sz_bundle_deal_view;
    public static final int sz_flash_sale_count_down = R.layout.ss_sz_flash_sale_count_down;
    public static final int sz_flash_sale_message_incoming = R.layout.ss_sz_flash_sale_message_incoming;
    public static final int sz_flash_sale_message_outgoing = R.layout.ss_sz_flash_sale_message_outgoing;
    public static final int sz_flash_sale_view = R.layout.ss_sz_flash_sale_view;
    public static final int sz_order_reminder_view = R.layout.ss_sz_order_reminder_view;
    public static final int t = R.layout.ss_product_item_view;
    public static final int voucherMessageLeft = R.layout.ss_voucher_message_left;
    public static final int voucherMessageRight = R.layout.ss_voucher_message_right;

    private LayoutIds() {
    }
}
