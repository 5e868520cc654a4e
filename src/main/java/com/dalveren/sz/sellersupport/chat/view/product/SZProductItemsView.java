/*
 * Shows several products of a chat message inside a product card, either as a recycler list with
 * an optional "see all" footer or as a grid of up to four ProductItemView tiles. Callers set the
 * message context (message id, shop id, campaign id, direction, category flag, jump permission)
 * and then call setProducts or bindProducts. Those fields are read only later, when a product or
 * "see all" is tapped. Each tap opens a product page or URL if jumping is allowed, and always
 * sends a tracking event: a category event when isCategory is set and a plain product click
 * otherwise.
 */
package com.dalveren.sz.sellersupport.chat.view.product;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonArray;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ProductCardAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductCardLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemView;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class SZProductItemsView extends ProductCardLayout {

    /**
     * Read only by see-all tracking; product-click tracking uses each item's own shop id instead.
     */
    private long shopId;
    private long messageId;
    private boolean outGoing;
    private boolean isCategory;
    private long shopCollectionId;
    /**
     * Defaults to empty, so clicks that happen before setCrmActivityId track an empty campaign id.
     */
    private String crmActivityId = "";
    private boolean canJumpPage = true;
    /**
     * Assigned only in bindProducts; it stays null when products arrive through setProducts.
     */
    private String abTest;
    /**
     * Tiles built by bindProductGrid; the list is cleared and refilled on each grid bind.
     */
    private List<ProductItemView> itemViews = new ArrayList<>();

    public SZProductItemsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens url only when jumping is allowed, then always tracks. Null entries are skipped and a
     * null item id is recorded as 0, so products with ids 5, null and 9 give [5,0,9].
     */
    private void trackSeeAll(String url, List<ChatProductInfo> infoList) {
        if (canJumpPage) {

            NavigationUtil.openUrl((Activity) getContext(), url);
        }
        JsonArray idArray = new JsonArray();
        long itemId;
        for (ChatProductInfo product : infoList) {
            if (product != null) {
                itemId =  product.itemid == null ? 0 : product.itemid;
                idArray.add(itemId);
            }
        }
        ProductListTracker.trackSeeAll(messageId, shopId, idArray, crmActivityId + "", getLayoutCode(), abTest);
    }

    /**
     * Category events carry shopCollectionId but not abTest, while plain product events carry
     * abTest. In both, the direction flag is sent as the inverse of outGoing.
     */
    private void trackProductClick(long shopId, long itemId) {
        if (canJumpPage) {

            NavigationUtil.openProductPage((Activity) getContext(), shopId, itemId);
        }
        if (isCategory) {
            ChatTracker.trackProductCategoryClick(messageId, !outGoing, shopId, itemId,
                    shopCollectionId, crmActivityId + "", getLayoutCode());
        } else {
            ChatTracker.trackProductClick(messageId, !outGoing, shopId, itemId, crmActivityId + "", getLayoutCode(), abTest);
        }
    }

    /**
     * Receives adapter clicks from the list layout; grid tiles go through onProductClicked
     * instead.
     */
    private void onItemClicked(ProductCardAdapter.ProductItem item) {
        trackProductClick(item.getShopId(), item.getItemId());
    }

    /**
     * A null itemid becomes 0 before it reaches navigation and tracking.
     */
    private void onProductClicked(ChatProductInfo info, View view){
        trackProductClick(info.shopid, info.itemid == null ? 0 : info.itemid);
    }

    /**
     * Maps each ChatProductInfo to one adapter item, keeping order. A null list yields an empty
     * list. The discount is set only when present and is cut to an int by intValue.
     */
    private List<ProductCardAdapter.ProductItem> toItemModels(List<ChatProductInfo> infoList) {
        List<ProductCardAdapter.ProductItem> items = new ArrayList<>();

        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ChatProductInfo info = infoList.get(i);
                ProductCardAdapter.ProductItem item = new ProductCardAdapter.ProductItem(info.shopid,
                        info.itemid,
                        info.name,
                        info.price,
                        info.thumbUrl);
                item.setOriginalPrice(info.price_before_discount);
                if (info.discount != null) {
                    item.setDiscountPercent(info.discount.intValue());
                }

                items.add(item);
            }
        }

        return items;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // The list click handler is registered on the adapter after the base views have been set
        // up by super.initViews.
        getAdapter().setItemClickListener(this::onItemClicked);
        setBackgroundResource(DrawableIds.product_items_background);
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setShopid(long shopid) {
        this.shopId = shopid;
    }

    public void setOutGoing(boolean outGoing) {
        this.outGoing = outGoing;
    }

    public void setIsCategory(boolean isCategory) {
        this.isCategory = isCategory;
    }

    public void setShopCollectionId(long shopCollectionId) {
        this.shopCollectionId = shopCollectionId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public void setCanJumpPage(boolean canJumpPage) {
        this.canJumpPage = canJumpPage;
    }

    public void setProducts(List<ChatProductInfo> infoList) {
        // set data first
        productRecyclerView.setItems(toItemModels(infoList));

        // then load operation
        if (infoList == null || infoList.size() == 0) {
            // With no products the load-failed state shows, the footer is hidden and its
            // placeholder takes its place.
            showLoadFailed();
            footerContainer.setVisibility(View.GONE);
            footerPlaceholder.setVisibility(View.VISIBLE);
        } else {
            showContent();
            // This branch uses the footer flag from the previous setFooterVisible call. The call
            // below then sets the flag by count: four products give true, three give false.
            if (footerVisible) {
                footerContainer.setVisibility(View.VISIBLE);
                footerPlaceholder.setVisibility(View.GONE);
            }

            // 大于3个show see all 按钮
            setFooterVisible(infoList.size() > 3);
        }
    }

    public void bindProducts(final List<ChatProductInfo> infoList, final String url, String abTest) {
        // Both paths store abTest, so grid clicks track the value passed here.
        this.abTest = abTest;
        // gridLayoutEnabled from the base card chooses between grid tiles and the recycler list.
        if (gridLayoutEnabled) {
            bindProductGrid(infoList, url);
        } else {
            // The list path hands abTest to the recycler together with the item models.
            productRecyclerView.setItemsWithKey(toItemModels(infoList), abTest);
            if (infoList == null || infoList.size() == 0) {
                showLoadFailed();
                footerContainer.setVisibility(View.GONE);
                footerPlaceholder.setVisibility(View.VISIBLE);
            } else {
                showContent();
                if (footerVisible) {
                    footerContainer.setVisibility(View.VISIBLE);
                    footerPlaceholder.setVisibility(View.GONE);
                }
                // In list mode a non-empty url forces the see-all footer on and wires it to
                // trackSeeAll. With no url, the footer keeps its earlier visibility and listener.
                if (!TextUtils.isEmpty(url)) {
                    setFooterVisible(true);
                    setFooterClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackSeeAll(url, infoList);
                        }
                    });
                }
            }
        }
    }

    /**
     * In grid mode, empty input shows the failed state and returns, leaving existing tiles, the
     * header text and the see-all button unchanged.
     */
    public void bindProductGrid(final List<ChatProductInfo> infoList, final String url) {
        if (infoList == null || infoList.size() == 0) {
            showLoadFailed();
            return;
        }
        // priceText here is the base card's header view. Inside the loop it is hidden by a local
        // String of the same name.
        priceText.setText(ResourceHelper.getString(ChatStrings.product_grid_title));

        itemViews.clear();
        for (int i = 0; i < infoList.size(); i++) {
            final ChatProductInfo info = infoList.get(i);
            ProductItemView productItemView = new ProductItemView(getContext());
            // 先设置 price
            String price = StringUtil.formatNumber(info.price);
            String priceText = StringUtil.getCurrencySymbol() + price;
            productItemView.setTitle(priceText);

            // 如果有原价，显示原价
            if (!TextUtils.isEmpty(info.price_before_discount) && !TextUtils.isEmpty(info.price)) {
                String originPrice = StringUtil.formatNumber(info.price_before_discount);
                if (!TextUtils.isEmpty(originPrice)) {
                    if (!originPrice.equals(price)) {
                        productItemView.setPrice(StringUtil.getCurrencySymbol()
                                + StringUtil.formatNumber(info.price_before_discount));
                    }
                }
            }

            String thumbUrl = ChatUrls.getThumbnailUrl(info.thumbUrl);
            productItemView.setImageUrl(thumbUrl);
            productItemView.setDiscountMark("", 0, 0);
            productItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProductClicked(info, v);
                }
            });
            itemViews.add(productItemView);
            // The tile is added before the check, so the loop stops after the fourth tile; for
            // example, six products yield four tiles.
            if (itemViews.size() >= 4) { // 最多展示4个样式
                break;
            }
        }
        tilingLayout.setViews(itemViews);
        // discountText serves as the see-all button. With a non-empty url it is enabled, gets a
        // click handler and the enabled background. Otherwise it is disabled, its listener is
        // removed and it gets the disabled background.
        discountText.setText(ResourceHelper.getString(ChatStrings.see_all));
        discountText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            discountText.setEnabled(true);
            discountText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackSeeAll(url, infoList);
                }
            });
            discountText.setBackground(ResourceHelper.getDrawable(DrawableIds.see_all_button_enabled));
        } else {
            discountText.setEnabled(false);
            discountText.setOnClickListener(null);
            discountText.setBackground(ResourceHelper.getDrawable(DrawableIds.see_all_button_disabled));
        }
    }
}
