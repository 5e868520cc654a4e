/*
 * Renders an add-on deal: a header with deal-type text and an optional landing button, and up to
 * four product tiles laid out by an AutoTilingLayout. bind switches between the content container
 * and an empty placeholder. It then builds the tiles before the header. Each tile click and the
 * landing click send a tracking event and, unless the message is a preview, open the cart or the
 * landing URL.
 */
package com.dalveren.sz.sellersupport.chat.feature.addondeal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgAddOnDealRule;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.drc.utils.MeasureUtils;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class SZAddOnDealView extends LinearLayout {

    /**
     * dealContainer and emptyPlaceholder are shown one at a time through showContent and
     * showEmpty.
     */
    private ViewGroup dealContainer;
    private AutoTilingLayout tilingLayout;
    private TextView dealTypeText;
    private TextView landingButton;
    private FrameLayout emptyPlaceholder;

    /**
     * Reused across binds: cleared at the start of bindDealItems, refilled and then handed to
     * tilingLayout.
     */
    private List<ProductItemView> itemViews = new ArrayList<>();

    public SZAddOnDealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates into this layout (attachToRoot true) and sets the fixed empty-state and button
     * texts once.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.add_on_deal_view, this, true);
        dealContainer = findViewById(ViewIds.deal_container);
        tilingLayout = findViewById(ViewIds.tiling_layout);
        dealTypeText = findViewById(ViewIds.deal_type_text);
        landingButton = findViewById(ViewIds.landing_button);
        emptyPlaceholder = findViewById(ViewIds.empty_placeholder);
        TextView emptyText = findViewById(ViewIds.empty_text);
        emptyText.setText(ResourceHelper.getString(ChatStrings.empty_text));
        landingButton.setText(ResourceHelper.getString(ChatStrings.landing_button_text));
    }

    /**
     * Unset shop and deal ids are tracked as 0. The click is always tracked, but navigation is
     * skipped for previews. Opening the URL requires the view's context to be an Activity, since
     * it is cast.
     */
    private void onLandingClick(ChatMsgAddOnDeal addOnDeal, MessageEntity messageEntity, String url, View v) {
        long shopId = addOnDeal.shop_id == null ? 0 : addOnDeal.shop_id;
        long addOnDealId = addOnDeal.add_on_deal_id == null ? 0L : addOnDeal.add_on_deal_id;
        AddOnDealTracker.trackAddOnDealClick(messageEntity.getMessageId(), shopId, messageEntity.getCrmActivityId(), addOnDealId);
        if (!messageEntity.isPreview()) {
            NavigationUtil.openUrl((Activity) getContext(), url);
        }
    }

    /**
     * Same defaults and preview rule as the landing click; a non-preview click opens the cart for
     * the deal's shop and the item id, with 0 when unset.
     */
    private void onItemClick(ChatMsgAddOnDeal addOnDeal, ChatMsgAddOnDealItem item, MessageEntity messageEntity, View v) {
        long shopId = addOnDeal.shop_id == null ? 0 : addOnDeal.shop_id;
        long addOnDealId = addOnDeal.add_on_deal_id == null ? 0L : addOnDeal.add_on_deal_id;
        long itemId = item.item_id == null ? 0L : item.item_id;
        AddOnDealTracker.trackAddOnDealItemClick(
                messageEntity.getMessageId(),
                shopId,
                messageEntity.getCrmActivityId(),
                addOnDealId,
                itemId);
        if (!messageEntity.isPreview()) {
            NavigationUtil.openCart((Activity) getContext(), shopId, itemId);
        }
    }

    private void bindDealHeader(MessageEntity messageEntity, ChatMsgAddOnDeal addOnDeal) {
        ChatMsgAddOnDealRule addOnDealRule = addOnDeal.add_on_deal_rule;
        // A null type maps to -1 and takes the default branch, which hides the text. Only 0 and 1
        // show a label.
        switch (addOnDeal.type == null ? -1 : addOnDeal.type) {
            case 0:
                dealTypeText.setVisibility(View.VISIBLE);
                dealTypeText.setText(ResourceHelper.getString(ChatStrings.add_on_deal_label));
                break;
            case 1:
                // spend
                dealTypeText.setVisibility(View.VISIBLE);
                // Missing rule fields count as 0. The amount is divided by 100000.0 before
                // formatting, so amount_spent 5000000 becomes the string "50.0" passed to
                // formatCurrencyAmount.
                long spend = addOnDealRule == null || addOnDealRule.amount_spent == null ? 0L : addOnDealRule.amount_spent;
                String amountStr = StringUtil.formatCurrencyAmount("" + spend / 100000.0);
                int count = addOnDealRule == null || addOnDealRule.free_item_num == null ? 0 : addOnDealRule.free_item_num;
                dealTypeText.setText(ResourceHelper.getFormattedString(
                        ChatStrings.spend_get_free_format,
                        amountStr,
                        count));
                break;
            default:
                dealTypeText.setVisibility(View.GONE);
                dealTypeText.setText("");
        }

        // The button is hidden for a missing or empty URL, or for "default" in any case with
        // surrounding spaces.
        String landingUrl = addOnDeal.landing_page_url == null ? "" : addOnDeal.landing_page_url;
        if (TextUtils.isEmpty(landingUrl) || "default".equalsIgnoreCase(landingUrl.trim())) {
            landingButton.setVisibility(View.GONE);
        } else {
            landingButton.setVisibility(View.VISIBLE);
            landingButton.setOnClickListener(v -> onLandingClick(addOnDeal, messageEntity, landingUrl, v));
        }
    }

    private void bindDealItems(MessageEntity messageEntity, ChatMsgAddOnDeal addOnDeal) {
        // bind already rejects a null list, so this guard only matters for direct calls.
        if (addOnDeal.add_on_deal_item_list == null) {
            return;
        }
        itemViews.clear();
        for (ChatMsgAddOnDealItem item : addOnDeal.add_on_deal_item_list) {
            if (item == null) {
                continue;
            }
            ProductItemView view = new ProductItemView(getContext());
            // A missing price shows as 0, and a parsed negative price is clamped to 0.
            double price = 0d;
            if (item.price != null) {
                price = StringUtil.parseDoubleSafe(item.price);
                if (price < 0) {
                    price = 0;
                }
            }
            String imageUrl = "";
            if (item.image != null && item.image.size() > 0) {
                imageUrl = item.image.get(0);
            }
            // The before-discount price is set only when both prices exist and their formatted
            // forms differ. For example, "120" against "100" sets it, while equal formatted values
            // leave it unset. The tile title shows the current price.
            if (!TextUtils.isEmpty(item.price_before_discount) && !TextUtils.isEmpty(item.price)) {
                String beforeFormattedPriceStr = StringUtil.formatNumber(item.price_before_discount);
                if (!TextUtils.isEmpty(beforeFormattedPriceStr) && !beforeFormattedPriceStr.equals(
                        StringUtil.formatNumber(item.price))) {
                    view.setPrice(StringUtil.formatCurrencyAmount(
                            "" + item.price_before_discount));
                }
            }

            // An item with stock above zero and a discount from 1 to 99 gets a styled mark, with
            // background and text colors filled into colors[0] and colors[1]. In stock with any
            // other discount leaves the mark text empty. Missing or zero stock shows the
            // out-of-stock label with its own text color.
            CharSequence discount = "";
            int discountMarkColor = ResourceHelper.getColor(ChatConfig.discount_mark_color);
            int markTextColor = Color.WHITE;
            boolean hasInfo = item.stock != null && item.stock > 0;
            long discountValue = item.discount == null ? 0L : item.discount;
            if (hasInfo) {
                if (discountValue > 0 && discountValue < 100) {
                    int[] colors = new int[2];
                    discount = StringUtil.formatStyledValue(discountValue, colors);
                    discountMarkColor = colors[0];
                    markTextColor = colors[1];
                }
            } else {
                discount = ResourceHelper.getString(ChatStrings.out_of_stock_label);
                markTextColor = ResourceHelper.getColor(ChatConfig.out_of_stock_text_color);
            }
            view.setImageUrl(imageUrl);
            view.setTitle(StringUtil.formatCurrencyAmount("" + price));
            view.setDiscountMark(discount, discountMarkColor, markTextColor);
            view.setOnClickListener(v -> onItemClick(addOnDeal, item, messageEntity, v));
            itemViews.add(view);
            // Stops after four tiles; skipped null items do not count toward the four.
            if (itemViews.size() >= 4) {
                break;
            }
        }


        // Rounds top corners by 8dp converted to pixels. With four tiles the first gets the
        // top-left corner and the second the top-right. With one to three tiles the first gets
        // both, and with none nothing changes.
        int itemCount = itemViews.size();
        int radius = MeasureUtils.dpToPx(getContext(), 8);
        if (itemCount == 4) {
            itemViews.get(0).getProductImage().setCornerTopLeftRadius(radius);
            itemViews.get(1).getProductImage().setCornerTopRightRadius(radius);
        } else if (itemCount > 0) {
            itemViews.get(0).getProductImage().setCornerTopLeftRadius(radius);
            itemViews.get(0).getProductImage().setCornerTopRightRadius(radius);
        }
        tilingLayout.setViews(itemViews);
    }

    /**
     * A null message, entity or item list shows the placeholder. A non-null empty list still shows
     * the container with no tiles, so AddOnDealMessageView filters that case before calling here.
     */
    public void bind(MessageEntity messageEntity, ChatMsgAddOnDeal addOnDeal) {
        if (addOnDeal == null || messageEntity == null || addOnDeal.add_on_deal_item_list == null) {
            showEmpty();
            return;
        }
        showContent();
        bindDealItems(messageEntity, addOnDeal);
        bindDealHeader(messageEntity, addOnDeal);
    }


    public void showEmpty() {
        dealContainer.setVisibility(View.GONE);
        emptyPlaceholder.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        dealContainer.setVisibility(View.VISIBLE);
        emptyPlaceholder.setVisibility(View.GONE);
    }
}
