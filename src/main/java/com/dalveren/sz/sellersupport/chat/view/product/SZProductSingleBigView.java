/*
 * Renders one product as a large card showing the name, current price, an optional original price
 * and a thumbnail loaded with Picasso. setProduct binds the data and installs a click listener
 * that may open the product page and always sends a product-click event. The message id, campaign
 * id, direction and jump flag are read when the tap happens, so the setters must run before the
 * user can tap. showGridLayout from the base view decides the layout code sent with the event.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.chat.DimenIds;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ProductSectionHeaderView;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SZProductSingleBigView extends ProductSectionHeaderView {

    private long messageId;
    private boolean outGoing;
    private String crmActivityId = "";
    /**
     * Defaults to true; when false, taps only send tracking and do not open the product page.
     */
    private boolean canJumpPage = true;

    public SZProductSingleBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout code is "1" when the grid layout is on and "2" otherwise. The direction flag is
     * sent as the inverse of outGoing.
     */
    private void onSingleProductClicked(ChatProductInfo info, String abTest, View view){
        if (canJumpPage) {
            NavigationUtil.openProductPage((Activity) getContext(), info.shopid, info.itemid);
        }

        ChatTracker.trackProductClick(messageId, !outGoing, info.shopid, info.itemid, crmActivityId + "", showGridLayout ? "1" : "2", abTest);
    }

    private void bindProduct(ChatProductInfo info, String abTest) {
        // The base view's stockText holds the formatted current price and subtitleText holds the
        // original price.
        nameText.setText(info.name);
        // 先显示 price
        String price = StringUtil.formatNumber(info.price);
        String priceText = StringUtil.getCurrencySymbol() + price;
        stockText.setText(priceText);

        // subtitleText is hidden in every branch where no distinct original price exists, so a
        // card reused for another product does not keep an old subtitle.
        if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
            String originPrice = StringUtil.formatNumber(info.price_before_discount);
            if (!TextUtils.isEmpty(originPrice)) {
                if (!originPrice.equals(price)) {
                    String originPriceStr = StringUtil.getCurrencySymbol()
                            + StringUtil.formatNumber(info.price_before_discount);
                    subtitleText.setText(originPriceStr);
                    subtitleText.setVisibility(VISIBLE);
                } else {
                    subtitleText.setVisibility(GONE);
                }
            } else {
                subtitleText.setVisibility(GONE);
            }
        } else {
            subtitleText.setVisibility(GONE);
        }

        String thumbUrl = ChatUrls.getThumbnailUrl(info.thumbUrl);
        // An empty thumbnail url loads the placeholder drawable directly. Otherwise the image is
        // resized to a square of product_image_size pixels and center-cropped, with the
        // placeholder shown while it loads.
        if (TextUtils.isEmpty(thumbUrl)) {
            Picasso.with(getContext()).load(DrawableIds.product_placeholder)
                    .into(thumbnailImage);
        } else {
            int size = ResourceHelper.getDimensionPixelSize(DimenIds.product_image_size);
            RequestCreator request = Picasso.with(getContext())
                    .load(thumbUrl);
            request.placeholder(DrawableIds.product_placeholder);
            request.resize(size, size);
            request.centerCrop();
            request.into(thumbnailImage);
        }

        // Each bind replaces the card's click listener with one that captures this product and
        // abTest.
        setOnClickListener(v -> onSingleProductClicked(info, abTest, v));
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setShopCollectionId(long shopCollectionId) {

    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }

    public void setOutGoing(boolean outGoing) {
        this.outGoing = outGoing;
    }

    public void setIsCategory(boolean isCategory) {

    }

    public void setProduct(ChatProductInfo info, String abTest) {
        // A null product skips bindProduct, so the earlier text, image and listener stay in place.
        if (info == null) {
            showArrow();
        } else {
            showContent();
            bindProduct(info, abTest);
        }
    }
}
