package com.dalveren.sz.chat;

/**
 * The seller-support chat cards' strings (res/values/strings_sellersupport.xml).
 */
public final class ChatStrings {

    public static final int chat_preview_format = com.dalveren.sz.chat.R.string.ss_chat_preview_format;
    public static final int preview_format = com.dalveren.sz.chat.R.string.ss_preview_format;
    public static final int message_preview_format = com.dalveren.sz.chat.R.string.ss_message_preview_format;
    public static final int chat_preview_voucher = com.dalveren.sz.chat.R.string.ss_chat_preview_voucher;
    public static final int chat_preview_shopping_cart = com.dalveren.sz.chat.R.string.ss_chat_preview_shopping_cart;
    public static final int chat_preview_unrated_order_reminder = com.dalveren.sz.chat.R.string.ss_chat_preview_unrated_order_reminder;
    public static final int chat_summary_voucher = com.dalveren.sz.chat.R.string.ss_chat_summary_voucher;
    public static final int chat_summary_item_list = com.dalveren.sz.chat.R.string.ss_chat_summary_item_list;
    public static final int chat_summary_shop_collection = com.dalveren.sz.chat.R.string.ss_chat_summary_shop_collection;
    public static final int chat_summary_shopping_cart = com.dalveren.sz.chat.R.string.ss_chat_summary_shopping_cart;
    public static final int chat_summary_unrated_order_reminder = com.dalveren.sz.chat.R.string.ss_chat_summary_unrated_order_reminder;
    public static final int chat_item_label_default = com.dalveren.sz.chat.R.string.ss_chat_item_label_default;
    public static final int chat_item_label_discount = com.dalveren.sz.chat.R.string.ss_chat_item_label_discount;
    public static final int chat_item_label_new_arrival = com.dalveren.sz.chat.R.string.ss_chat_item_label_new_arrival;
    public static final int chat_item_label_top_sale = com.dalveren.sz.chat.R.string.ss_chat_item_label_top_sale;
    public static final int product_label_default = com.dalveren.sz.chat.R.string.ss_product_label_default;
    public static final int product_label_discount = com.dalveren.sz.chat.R.string.ss_product_label_discount;
    public static final int product_label_new_arrival = com.dalveren.sz.chat.R.string.ss_product_label_new_arrival;
    public static final int product_label_top_sale = com.dalveren.sz.chat.R.string.ss_product_label_top_sale;
    public static final int DEFAULT_FORMAT = com.dalveren.sz.chat.R.string.ss_default_format;
    public static final int CHINESE_FORMAT = com.dalveren.sz.chat.R.string.ss_chinese_format;
    public static final int COIN_CASHBACK_FORMAT = com.dalveren.sz.chat.R.string.ss_coin_cashback_format;
    public static final int REWARD_FORMAT = com.dalveren.sz.chat.R.string.ss_reward_format;
    public static final int MIN_SPEND_FORMAT = com.dalveren.sz.chat.R.string.ss_min_spend_format;
    public static final int VALID_TILL_FORMAT = com.dalveren.sz.chat.R.string.ss_valid_till_format;
    public static final int phDateFormat = com.dalveren.sz.chat.R.string.ss_ph_date_format;
    public static final int defaultDateFormat = com.dalveren.sz.chat.R.string.ss_default_date_format;
    public static final int timestampFormat = com.dalveren.sz.chat.R.string.ss_timestamp_format;
    public static final int defaultBaseUrl = com.dalveren.sz.chat.R.string.ss_default_base_url;
    public static final int imageBaseUrlFormat = com.dalveren.sz.chat.R.string.ss_image_base_url_format;
    public static final int defaultImageBaseUrl = com.dalveren.sz.chat.R.string.ss_default_image_base_url;
    public static final int testDomainPrefix = com.dalveren.sz.chat.R.string.ss_test_domain_prefix;
    public static final int uatDomainPrefix = com.dalveren.sz.chat.R.string.ss_uat_domain_prefix;
    public static final int stagingDomainPrefix = com.dalveren.sz.chat.R.string.ss_staging_domain_prefix;
    public static final int add_on_deal_label = com.dalveren.sz.chat.R.string.ss_add_on_deal_label;
    public static final int spend_get_free_label = com.dalveren.sz.chat.R.string.ss_spend_get_free_label;
    public static final int spend_get_free_format = com.dalveren.sz.chat.R.string.ss_spend_get_free_format;
    public static final int empty_text = com.dalveren.sz.chat.R.string.ss_empty_text;
    public static final int landing_button_text = com.dalveren.sz.chat.R.string.ss_landing_button_text;
    public static final int out_of_stock_label = com.dalveren.sz.chat.R.string.ss_out_of_stock_label;
    public static final int message_summary = com.dalveren.sz.chat.R.string.ss_message_summary;
    public static final int bundle_deal_title = com.dalveren.sz.chat.R.string.ss_bundle_deal_title;
    public static final int bundle_deal_action = com.dalveren.sz.chat.R.string.ss_bundle_deal_action;
    public static final int bundle_deal_preview_title = com.dalveren.sz.chat.R.string.ss_bundle_deal_preview_title;
    public static final int bundle_deal_summary = com.dalveren.sz.chat.R.string.ss_bundle_deal_summary;
    public static final int bundle_deal_rule_fix_price = com.dalveren.sz.chat.R.string.ss_bundle_deal_rule_fix_price;
    public static final int bundle_deal_rule_discount_percentage = com.dalveren.sz.chat.R.string.ss_bundle_deal_rule_discount_percentage;
    public static final int bundle_deal_rule_discount_percentage_off = com.dalveren.sz.chat.R.string.ss_bundle_deal_rule_discount_percentage_off;
    public static final int bundle_deal_rule_discount_value = com.dalveren.sz.chat.R.string.ss_bundle_deal_rule_discount_value;
    public static final int bundle_deal_starts_at = com.dalveren.sz.chat.R.string.ss_bundle_deal_starts_at;
    public static final int bundle_deal_ends_at = com.dalveren.sz.chat.R.string.ss_bundle_deal_ends_at;
    public static final int bundle_deal_expired = com.dalveren.sz.chat.R.string.ss_bundle_deal_expired;
    public static final int bundle_deal_sold_out = com.dalveren.sz.chat.R.string.ss_bundle_deal_sold_out;
    public static final int flash_sale_label = com.dalveren.sz.chat.R.string.ss_flash_sale_label;
    public static final int flash_sale_title = com.dalveren.sz.chat.R.string.ss_flash_sale_title;
    public static final int flash_sale_view_all = com.dalveren.sz.chat.R.string.ss_flash_sale_view_all;
    public static final int flash_sale_starts_at = com.dalveren.sz.chat.R.string.ss_flash_sale_starts_at;
    public static final int flash_sale_ends_in = com.dalveren.sz.chat.R.string.ss_flash_sale_ends_in;
    public static final int flash_sale_ended = com.dalveren.sz.chat.R.string.ss_flash_sale_ended;
    public static final int flash_sale_unavailable = com.dalveren.sz.chat.R.string.ss_flash_sale_unavailable;
    public static final int flash_sale_message_summary = com.dalveren.sz.chat.R.string.ss_flash_sale_message_summary;
    public static final int voucherClaimLabel = com.dalveren.sz.chat.R.string.ss_voucher_claim_label;
    public static final int voucherDetailLabel = com.dalveren.sz.chat.R.string.ss_voucher_detail_label;
    public static final int voucherShopLabel = com.dalveren.sz.chat.R.string.ss_voucher_shop_label;
    public static final int voucherClaimFailed = com.dalveren.sz.chat.R.string.ss_voucher_claim_failed;
    public static final int voucherFailedTitle = com.dalveren.sz.chat.R.string.ss_voucher_failed_title;
    public static final int voucherFailedHint = com.dalveren.sz.chat.R.string.ss_voucher_failed_hint;
    public static final int voucherRetryPrefix = com.dalveren.sz.chat.R.string.ss_voucher_retry_prefix;
    public static final int voucherRetryAction = com.dalveren.sz.chat.R.string.ss_voucher_retry_action;
    public static final int order_reminder_header = com.dalveren.sz.chat.R.string.ss_order_reminder_header;
    public static final int order_item_summary_single = com.dalveren.sz.chat.R.string.ss_order_item_summary_single;
    public static final int order_item_summary_plural = com.dalveren.sz.chat.R.string.ss_order_item_summary_plural;
    public static final int order_id_label = com.dalveren.sz.chat.R.string.ss_order_id_label;
    public static final int order_rate = com.dalveren.sz.chat.R.string.ss_order_rate;
    public static final int order_rated = com.dalveren.sz.chat.R.string.ss_order_rated;
    public static final int order_info_unavailable = com.dalveren.sz.chat.R.string.ss_order_info_unavailable;
    public static final int order_retry = com.dalveren.sz.chat.R.string.ss_order_retry;
    public static final int cartTitle = com.dalveren.sz.chat.R.string.ss_cart_title;
    public static final int cartFooterAction = com.dalveren.sz.chat.R.string.ss_cart_footer_action;
    public static final int cartGridAction = com.dalveren.sz.chat.R.string.ss_cart_grid_action;
    public static final int cartItemCountPrefix = com.dalveren.sz.chat.R.string.ss_cart_item_count_prefix;
    public static final int TITLE = com.dalveren.sz.chat.R.string.ss_title;
    public static final int FOOTER_TEXT = com.dalveren.sz.chat.R.string.ss_footer_text;
    public static final int LOAD_MORE_PREFIX = com.dalveren.sz.chat.R.string.ss_load_more_prefix;
    public static final int LOAD_MORE_SUFFIX = com.dalveren.sz.chat.R.string.ss_load_more_suffix;
    public static final int product_grid_title = com.dalveren.sz.chat.R.string.ss_product_grid_title;
    public static final int see_all = com.dalveren.sz.chat.R.string.ss_see_all;
    public static final int E = com.dalveren.sz.chat.R.string.ss_section_default_title;
    public static final int F = com.dalveren.sz.chat.R.string.ss_menu_reply;
    public static final int X = com.dalveren.sz.chat.R.string.ss_view_all_prefix;
    public static final int R = com.dalveren.sz.chat.R.string.ss_view_all_suffix;
    public static final int m0 = com.dalveren.sz.chat.R.string.ss_discount_format_cn;
    public static final int y = com.dalveren.sz.chat.R.string.ss_discount_format;
    public static final int o = com.dalveren.sz.chat.R.string.ss_product_unavailable;
    public static final int r = com.dalveren.sz.chat.R.string.ss_product_sold_out;

    private ChatStrings() {
    }
}
