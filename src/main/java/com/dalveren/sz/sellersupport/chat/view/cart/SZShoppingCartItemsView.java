/*
 * Renders a shopping-cart message holding several products in one of two layouts, chosen by the
 * inherited gridLayoutEnabled flag. The grid layout is a tiled block of at most four
 * price-and-thumbnail tiles. The list layout feeds rows to productRecyclerView through the card
 * adapter. The owning message view must call setCanJumpPage before setCartItems, because the
 * grid's view-all action reads that flag while rendering; the message id and activity id are read
 * only at click time. Clicks open the product or cart page and report to ChatTracker, and do
 * nothing while canJumpPage is false.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ProductCardAdapter;
import com.dalveren.sz.sellersupport.chat.view.base.ProductCardLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemView;

import java.util.ArrayList;
import java.util.List;

public class SZShoppingCartItemsView extends ProductCardLayout {

  /**
   * Passed to the tracker as "" + crmActivityId, so a null set through setCrmActivityId is
   * reported as the text "null".
   */
  private String crmActivityId = "";
  private long messageId;
  /**
   * Cart payload from the latest setCartItems call; the grid click handlers read its shop id and
   * item list, so they rely on setCartItems having run first.
   */
  private ChatMsgShoppingCart cart;
  /**
   * Grid tiles built by renderItems; the list is cleared on each render so tiles from an earlier
   * bind are not shown again.
   */
  private List<ProductItemView> itemViews = new ArrayList<>();
  private boolean canJumpPage = false;

  public SZShoppingCartItemsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context) {
    super.initViews(context);
    setFooterVisible(false);
    setBottomMarginVisible(false);
    titleText.setTextColor(ResourceHelper.getColor(ChatConfig.cartTitleColor));
    titleText.setText(ResourceHelper.getString(ChatStrings.cartTitle));
  }

  public void setCartItems(
      List<ProductItemEntity> items, boolean showViewButton, ChatMsgShoppingCart cart) {
    this.cart = cart;
    // The grid path builds tiles directly, while the list path converts entities to adapter rows
    // and routes row clicks to onItemClick.
    if (gridLayoutEnabled) {
      renderItems(items, showViewButton);
    } else {
      productRecyclerView.setItems(toCartItemData(items));
      getAdapter().setItemClickListener(this::onItemClick);
    }
  }

  /**
   * Row click in list mode; it reports layout code "2", while the grid tile handler onProductClick
   * reports "1".
   */
  private void onItemClick(ProductCardAdapter.ProductItem item) {
    if (canJumpPage) {
      NavigationUtil.openProductPage((Activity) getContext(), item.getItemId(), item.getShopId());
      ChatTracker.trackCartProductClick(
          messageId,
          item.getItemId(),
          item.getShopId(),
          "" + crmActivityId,
          "2");
    }
  }

  private void onProductClick(ProductItemEntity itemEntity, View view) {
    if (canJumpPage) {
      NavigationUtil.openProductPage(
          (Activity) getContext(), cart.shop_id, itemEntity.getItem_id());
      ChatTracker.trackCartProductClick(
          messageId,
          cart.shop_id,
          itemEntity.getItem_id(),
          "" + crmActivityId,
          "1");
    }
  }

  /**
   * View-all handler for the grid. It sends every non-null item id in the cart payload, not only
   * the tiles shown, e.g. a seven-entry cart reports seven ids even though four tiles are drawn.
   */
  private void onViewAllClick(View view) {
    NavigationUtil.openCart((Activity) getContext(), cart.shop_id, cart);
    JsonArray itemIds = new JsonArray();
    for (ChatCartItemInfo itemInfo : cart.chat_cart_item_list) {
      if (itemInfo != null) {
        itemIds.add(itemInfo.item_id);
      }
    }
    ChatTracker.trackCartButtonClick(
        messageId, cart.shop_id, "" + crmActivityId, itemIds, getLayoutCode());
  }

  /**
   * A null list yields an empty list, so setItems receives no rows instead of failing on the loop.
   */
  private List<ProductCardAdapter.ProductItem> toCartItemData(List<ProductItemEntity> items) {
    List<ProductCardAdapter.ProductItem> adapterItems = new ArrayList<>();
    if (items != null) {
      for (int i = 0; i < items.size(); i++) {
        ProductItemEntity item = items.get(i);
        ProductCardAdapter.ProductItem data =
            new ProductCardAdapter.ProductItem(
                item.getShop_id(),
                item.getItem_id(),
                item.getName(),
                item.getPrice(),
                item.getImage());
        data.setFeatured(item.isInvalid());
        data.setStatus(item.getStatus());
        data.setStock(item.getStock());
        adapterItems.add(data);
      }
    }
    return adapterItems;
  }

  /**
   * Expects a non-null list; the message view only calls this with at least one item. It stops
   * after four tiles, so six items show the first four.
   */
  private void renderItems(List<ProductItemEntity> items, boolean showViewButton) {
    itemViews.clear();
    leftInfoContainer.setVisibility(View.GONE);
    rightInfoContainer.setVisibility(View.VISIBLE);
    subtitleText.setVisibility(View.VISIBLE);
    subtitleText.setText(ResourceHelper.getString(ChatStrings.cartTitle));

    for (int i = 0; i < items.size(); i++) {
      ProductItemEntity item = items.get(i);
      ProductItemView view = new ProductItemView(getContext());
      // An empty or missing price shows as the currency symbol followed by 0 instead of being
      // passed to formatNumber.
      String price = "0";
      if (!TextUtils.isEmpty(item.getPrice())) {
        price = StringUtil.formatNumber(item.getPrice());
      }
      view.setTitle(StringUtil.getCurrencySymbol() + price);
      view.setImageUrl(ChatUrls.getThumbnailUrl(item.getImage()));
      view.setDiscountMark("", 0, 0);
      view.setOnClickListener(v -> onProductClick(item, v));
      itemViews.add(view);
      if (itemViews.size() >= 4) {
        break;
      }
    }
    tilingLayout.setViews(itemViews);

    // In grid mode priceText acts as the view-all action; it is enabled and wired only when the
    // caller allows the button and page jumps are on, otherwise it is disabled and greyed.
    priceText.setText(ResourceHelper.getString(ChatStrings.cartGridAction));
    if (showViewButton && canJumpPage) {
      priceText.setEnabled(true);
      priceText.setClickable(true);
      priceText.setTextColor(ResourceHelper.getColor(ChatConfig.actionTextEnabled));
      priceText.setOnClickListener(this::onViewAllClick);
    } else {
      priceText.setEnabled(false);
      priceText.setClickable(false);
      priceText.setTextColor(ResourceHelper.getColor(ChatConfig.actionTextDisabled));
    }
  }

  public void clearItems() {
    // Only detaches the list adapter's row listener; the grid tiles built by renderItems are not
    // touched.
    getAdapter().setItemClickListener(null);
  }

  public void showPlaceholders(int itemCount) {
    // Placeholder rows exist only in list mode; a zero or negative count leaves the current rows
    // as they are.
    if (itemCount > 0 && !gridLayoutEnabled) {
      List<ProductCardAdapter.ProductItem> items = new ArrayList<>();
      for (int i = 0; i < itemCount; i++) {
        items.add(new ProductCardAdapter.ProductItem());
      }
      productRecyclerView.setItems(items);
    }
  }

  public void setBottomMarginVisible(boolean visible) {
    // Toggles the spacer below the card; the message view turns it on only when its own footer is
    // GONE.
    footerPlaceholder.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCanJumpPage(boolean canJumpPage) {
    this.canJumpPage = canJumpPage;
  }

  public void setCrmActivityId(String crmActivityId) {
    this.crmActivityId = crmActivityId;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }
}
