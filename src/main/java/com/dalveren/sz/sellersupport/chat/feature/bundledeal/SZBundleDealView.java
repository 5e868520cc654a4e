/*
 * Renders one bundle deal inside a chat message: a grid of up to four product tiles, a banner with
 * the discount rule text, a status line and an action button. bindDeal is the entry point and
 * switches to the content state first. bindItems then builds one ProductItemView per chosen item.
 * bindDiscount derives the rule text and an upcoming, active or expired state by comparing the
 * deal's start and end times with the device clock. Clicks on the button or a tile are tracked
 * through BundleDealTracker and open the deal or product page unless the message is a preview.
 */
package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.util.DateTimeUtil;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.SessionUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemView;

import java.util.ArrayList;
import java.util.List;

class SZBundleDealView extends LinearLayout {
    private ViewGroup contentLayout;
    private AutoTilingLayout itemsLayout;
    private LinearLayout bannerLayout;
    private TextView discountText;
    private TextView statusText;
    private TextView actionButton;
    private FrameLayout emptyLayout;

    /**
     * Holds the tiles built by the latest bindItems call. It is cleared at the start of each call
     * so the tiling layout receives only the current deal's tiles.
     */
    private List<ProductItemView> itemViews = new ArrayList<>();

    public SZBundleDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    // values above 100 are stored scaled by 100000
    private long normalizePrice(long i) {
        // Example: 2000000 becomes 20 and 20 stays 20. Integer division drops the remainder, so
        // 2050000 also becomes 20, and exactly 100 is kept as is.
        return i > 100
            ? i / 100000
            : i;
    }

    // prices are stored scaled by 100000
    private double toPriceValue(long i) {
        // Example: 9900000 becomes 99.0. Used for the fix price and the discount value before
        // currency formatting.
        return ((double)i) / 100000.0;
    }

    /**
     * Keeps items whose stock is zero or less. Items with a null stock are skipped here and in
     * filterInStock, so they drop out when bindItems trims a long list.
     */
    private List<ChatMsgBundleDealItem> filterOutOfStock(List<ChatMsgBundleDealItem> itemList) {
        List<ChatMsgBundleDealItem> list = new ArrayList<>();
        if(itemList == null || itemList.isEmpty()) {
            return list;
        }
        for (ChatMsgBundleDealItem item : itemList) {
            if(item == null || item.stock == null) {
                continue;
            }
            if(item.stock <= 0) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Keeps items with a positive stock in their input order; null items and null stock are
     * excluded.
     */
    private List<ChatMsgBundleDealItem> filterInStock(List<ChatMsgBundleDealItem> itemList) {
        List<ChatMsgBundleDealItem> list = new ArrayList<>();
        if(itemList == null || itemList.isEmpty()) {
            return list;
        }

        for (ChatMsgBundleDealItem item : itemList) {
            if(item == null ) {
                continue;
            }
            if(item.stock != null && item.stock > 0) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Looks up every child once. The rest of the class relies on the inflated layout providing all
     * these ids.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.sz_bundle_deal_view, this, true);
        contentLayout = findViewById(ViewIds.content_layout);
        itemsLayout = findViewById(ViewIds.items_layout);
        bannerLayout = findViewById(ViewIds.banner_layout);
        discountText = findViewById(ViewIds.discount_text);
        statusText = findViewById(ViewIds.status_text);
        actionButton = findViewById(ViewIds.action_button);
        emptyLayout = findViewById(ViewIds.empty_layout);
        ((TextView) findViewById(ViewIds.title_text)).setText(ResourceHelper.getString(ChatStrings.bundle_deal_title));
        actionButton.setText(ResourceHelper.getString(ChatStrings.bundle_deal_action));
    }

    /**
     * Tracks the click first, then navigates only for non-preview messages, with missing shop or
     * deal ids sent as 0. getContext() must be an Activity, or the navigation cast fails.
     */
    private void onActionClick(ChatMsgBundleDeal bundleDeal, MessageEntity message, View v) {
        Integer shopid = bundleDeal.shop_id;
        long shopidLong = shopid == null ? 0 : shopid;
        Long bundleDealIdObj = bundleDeal.bundle_deal_id;
        long bundleDealId = bundleDealIdObj == null ? 0 : bundleDealIdObj;
        BundleDealTracker.trackBundleDealButtonClick(message.getMessageId(), shopidLong, message.getCrmActivityId(), bundleDealId);
        if(!message.isPreview()) {
            NavigationUtil.openBundleDealPage((Activity) getContext(), bundleDealId);
        }
    }

    /**
     * Follows the same pattern as onActionClick for a single tile. It tracks with the item id,
     * then opens that product page for non-preview messages, with null ids replaced by 0.
     */
    private void onItemClick(ChatMsgBundleDeal bundleDeal, ChatMsgBundleDealItem item, MessageEntity message, View v) {
        Integer shopid = bundleDeal.shop_id;
        long shopidLong = shopid == null ? 0 : shopid;
        Long bundleDealIdObj = bundleDeal.bundle_deal_id;
        long bundleDealId = bundleDealIdObj == null ? 0 : bundleDealIdObj;
        Long itemIdObj = item.item_id;
        long itemIdLong = itemIdObj == null ? 0 : itemIdObj;
        BundleDealTracker.trackBundleDealItemClick(message.getMessageId(), shopidLong, message.getCrmActivityId(), bundleDealId, itemIdLong);
        if(!message.isPreview()) {
            NavigationUtil.openProductPage((Activity) getContext(), shopidLong, itemIdLong);
        }
    }

    /**
     * Sets the rule text from rule_type, then the status text, banner and button state from the
     * deal window. A null rule gives type 0, which falls to the default branch and hides the text.
     */
    private void bindDiscount(MessageEntity messageEntity, ChatMsgBundleDeal bundleDeal) {
        final int ruleType;
        final long fixPrice;
        final long discountPercentage;
        final long discountValue;

        final ChatMsgBundleDealRule rule = bundleDeal.bundle_deal_rule;
        ruleType = rule == null ? 0 : rule.rule_type;

        switch (ruleType) {
            case 1: // 多件一口价
                discountText.setVisibility(View.VISIBLE);
                Long fixPriceObj = rule.fix_price;
                fixPrice = fixPriceObj == null ? 0 : fixPriceObj;
                // min_amount and the scaled fix price fill the format string; for example,
                // fix_price 9900000 yields 99.0 before currency formatting.
                discountText.setText(ResourceHelper.formatString(ChatStrings.bundle_deal_rule_fix_price, rule.min_amount, StringUtil.formatCurrencyAmount("" + toPriceValue(fixPrice))));
                break;
            case 2: // 多件折扣
                discountText.setVisibility(View.VISIBLE);
                Long discountPercentageObj = rule.discount_percentage;
                // The percentage goes through normalizePrice, so a stored 20 and a stored 2000000
                // both end up as 20.
                discountPercentage = normalizePrice(discountPercentageObj == null ? 0 : discountPercentageObj);
                bindRuleText(ChatStrings.bundle_deal_rule_discount_percentage, rule, discountPercentage);
                break;
            case 3: // 满额折扣
                discountText.setVisibility(View.VISIBLE);
                Long discountValueObj = rule.discount_value;
                discountValue = discountValueObj == null ? 0 : discountValueObj;
                // Uses the same scaling as the fix price: a discount_value of 500000 shows as 5.0
                // before formatting.
                discountText.setText(ResourceHelper.formatString(ChatStrings.bundle_deal_rule_discount_value, rule.min_amount, StringUtil.formatCurrencyAmount("" + toPriceValue(discountValue))));
                break;
            default:
                discountText.setVisibility(View.GONE);
                discountText.setText("");
                break;
        }
        // start_time and end_time are compared as Unix seconds, so the millisecond clock is
        // divided by 1000. Missing times default to 0. With no end_time, any deal that has started
        // therefore falls into the expired branch.
        long currentTime = System.currentTimeMillis() / 1000;
        Integer startTimeObj = bundleDeal.start_time;
        long startTime = startTimeObj == null ? 0 : startTimeObj;
        Integer endTimeObj = bundleDeal.end_time;
        long endTime = endTimeObj == null ? 0 : endTimeObj;

        // Upcoming deal: the start time is shown, and the button stays disabled until the window
        // opens.
        if(currentTime < startTime) {
            String startTimeText = DateTimeUtil.utcToDateAndTime(startTime);
            discountText.setTextColor(ResourceHelper.getColor(ChatConfig.highlight));
            statusText.setText(ResourceHelper.formatString(ChatStrings.bundle_deal_starts_at, startTimeText));
            statusText.setTextColor(ResourceHelper.getColor(ChatConfig.highlight));
            statusText.setVisibility(View.VISIBLE);
            setActionEnabled(false);
            bannerLayout.setBackground(ResourceHelper.getDrawable(DrawableIds.bundle_deal_banner_active));
        } else if(currentTime >= startTime && currentTime <= endTime) {
            String endTimeText = DateTimeUtil.utcToDateAndTime(endTime);
            statusText.setText(ResourceHelper.getString(ChatStrings.bundle_deal_ends_at)
                + " "
                + endTimeText);
            statusText.setTextColor(ResourceHelper.getColor(ChatConfig.highlight));
            setActionEnabled(true);
            bannerLayout.setBackground(ResourceHelper.getDrawable(DrawableIds.bundle_deal_banner_active));
            actionButton.setOnClickListener(v -> onActionClick(bundleDeal, messageEntity, v));
        } else {
            discountText.setTextColor(Color.WHITE);
            bannerLayout.setBackground(ResourceHelper.getDrawable(DrawableIds.bundle_deal_banner_expired));
            statusText.setTextColor(Color.WHITE);
            statusText.setText(ResourceHelper.getString(ChatStrings.bundle_deal_expired));
            setActionEnabled(false);
        }
    }

    /**
     * Chooses up to four items and builds one tile for each. A list of four or fewer items is used
     * unchanged, entries with a null stock included.
     */
    private void bindItems(final MessageEntity messageEntity, final ChatMsgBundleDeal bundleDeal) {
        List<ChatMsgBundleDealItem> itemList = bundleDeal.bundle_deal_item_list;

        if(itemList == null) {
            return;
        }

        // show at most 4 items, preferring the ones in stock
        if(itemList.size() > 4) {
            List<ChatMsgBundleDealItem> list = filterInStock(itemList);

            // Sold-out items fill the remaining slots in their original order. For example, 7
            // items with 2 in stock and 3 sold out give the 2 in-stock items plus the first 2
            // sold-out ones.
            if(list.size() < 4) {
                List<ChatMsgBundleDealItem> outOfStockItems = filterOutOfStock(itemList);
                int count = Math.min(4 - list.size(), outOfStockItems.size());
                for(int i = 0; i < count; i++) {
                    list.add(outOfStockItems.get(i));
                }
            }

            itemList = list;
        }

        itemViews.clear();
        for(final ChatMsgBundleDealItem item : itemList) {
            if(item == null) {
                continue;
            }
            final ProductItemView itemView = new ProductItemView(getContext());
            final List<String> priceList = item.price;
            double priceValue = 0;
            // Only the first price string is used. A negative parse result is clamped to 0, and a
            // missing list leaves the price at 0.
            if(priceList != null && !priceList.isEmpty()) {
                priceValue = StringUtil.parseDoubleSafe(priceList.get(0));
                if(priceValue < 0) {
                    priceValue = 0;
                }
            }
            int textColor = ResourceHelper.getColor(ChatConfig.badge_text);
            int bgColor;
            // A null stock counts as no stock, so such an item gets the sold-out badge.
            boolean hasStock = (item.stock != null) && (item.stock > 0);
            Long discountObj = item.discount;
            long discount = discountObj == null ? 0 : discountObj;

            final CharSequence discountStr;
            if(hasStock) {
                // Only a discount strictly between 0 and 100 gets a styled badge. The code reads
                // colors[0] as the text color and colors[1] as the background after
                // formatStyledValue fills the array.
                if(discount > 0 && discount < 100) {
                    int[] colors = new int[2];
                    discountStr =  StringUtil.formatStyledValue(discount, colors);
                    textColor = colors[0];
                    bgColor = colors[1];
                } else {
                    discountStr = "";
                    bgColor = Color.WHITE;
                }
            } else {
                discountStr = ResourceHelper.getString(ChatStrings.bundle_deal_sold_out);
                bgColor = ResourceHelper.getColor(ChatConfig.sold_out_badge_background);
            }

            List<String> priceBeforeDiscountList = item.price_before_discount;
            if(priceBeforeDiscountList != null && priceBeforeDiscountList.size() > 0) {
                double price = StringUtil.parseDoubleSafe(item.price_before_discount.get(0));
                if(price < 0) {
                    price = 0;
                }
                // The price before discount is set only when it differs from the current price, so
                // equal values show a single price.
                if(price != priceValue) {
                    itemView.setPrice(StringUtil.formatCurrencyAmount("" + price));
                }
            }

            itemView.setImageUrl(item.image);
            // The current price serves as the tile title.
            itemView.setTitle(StringUtil.formatCurrencyAmount("" + priceValue));
            itemView.setDiscountMark(discountStr, bgColor, textColor);
            itemView.setOnClickListener(v -> onItemClick(bundleDeal, item, messageEntity, v));
            itemViews.add(itemView);

            // Caps the tiles at four, even when more than four items were in stock.
            if(itemViews.size() >= 4) {
                break;
            }
        }

        itemsLayout.setViews(itemViews);
    }

    /**
     * Changes only the enabled state and text color; any click listener already attached stays in
     * place.
     */
    private void setActionEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
        if(enabled) {
            actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.highlight));
        } else {
            actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.disabled_text));
        }
    }

    /**
     * For Chinese sessions the caller's text id is replaced and num is reformatted by
     * formatDiscountText after an int cast. Otherwise num is shown as a plain decimal string.
     */
    private void bindRuleText(int textId, ChatMsgBundleDealRule rule, long num) {
        String numText = "" + num;

        if(SessionUtil.isChinese()) {
            textId = ChatStrings.bundle_deal_rule_discount_percentage_off;
            numText = StringUtil.formatDiscountText((int) num);
        }
        discountText.setText(ResourceHelper.formatString(textId, rule.min_amount, numText));
    }

    /**
     * A null message, deal or item list gives the empty state. An empty list passes this check,
     * but BundleDealMessageView filters it out before calling.
     */
    public void bindDeal(MessageEntity messageEntity, ChatMsgBundleDeal bundleDeal) {
        if(bundleDeal == null || messageEntity == null || bundleDeal.bundle_deal_item_list == null) {
            showEmpty();
            return;
        }
        showContent();
        bindItems(messageEntity, bundleDeal);
        bindDiscount(messageEntity, bundleDeal);
    }

    /**
     * showEmpty and showContent toggle the same two containers in opposite directions.
     */
    public void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }
}
