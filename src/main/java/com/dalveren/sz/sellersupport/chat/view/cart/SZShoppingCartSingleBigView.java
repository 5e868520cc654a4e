/*
 * Shows a cart's single product as a full-width row: its name, a formatted price and a thumbnail
 * loaded with Picasso. When page jumps are allowed, clicking the row opens the product page and
 * reports to ChatTracker. The message view sets the jump flag, message id and activity id; the
 * latter two are read only when the row is clicked.
 */
package com.dalveren.sz.sellersupport.chat.view.cart;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DimenIds;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.view.base.ProductSectionHeaderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * 购物车消息（卡片式）：购物车只有 1 个商品时，通栏显示该商品
 */
public class SZShoppingCartSingleBigView extends ProductSectionHeaderView {
  /**
   * Concatenated into the tracker argument, so a null value is reported as the text "null".
   */
  private String crmActivityId = "";
  private long messageId;
  private boolean canJumpPage = false;

  public SZShoppingCartSingleBigView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initView(Context context) {
    super.initView(context);
    titleText.setTextColor(ResourceHelper.getColor(ChatConfig.cartTitleColor));
    setTitle(ResourceHelper.getString(ChatStrings.cartTitle));
  }

  public void setItem(ProductItemEntity itemEntity) {
    bindItem(itemEntity);
  }

  /**
   * Removes only the click listener; the last bound name, price and image stay on screen.
   */
  public void clearItem() {
    setOnClickListener(null);
  }

  private void bindItem(ProductItemEntity itemEntity) {
    nameText.setText(itemEntity.getName());
    // The price is written into stockText as the currency symbol followed by the formatted number.
    stockText.setText(
        StringUtil.getCurrencySymbol() + StringUtil.formatNumber(itemEntity.getPrice()));

    String url = ChatUrls.getThumbnailUrl(itemEntity.getImage());
    // With no thumbnail URL the placeholder drawable is loaded directly. Otherwise the image is
    // fetched with the same placeholder shown meanwhile, then scaled to a square of
    // cartThumbnailSize pixels and center-cropped.
    if (TextUtils.isEmpty(url)) {
      Picasso.with(getContext()).load(DrawableIds.productImagePlaceholder).into(thumbnailImage);
    } else {
      int thumbnailSize = ResourceHelper.getDimensionPixelSize(DimenIds.cartThumbnailSize);
      RequestCreator creator = Picasso.with(getContext()).load(url);
      creator.placeholder(DrawableIds.productImagePlaceholder);
      creator.resize(thumbnailSize, thumbnailSize);
      creator.centerCrop();
      creator.into(thumbnailImage);
    }

    setOnClickListener(v -> onItemClick(itemEntity, v));
    setInvalid(itemEntity);
  }

  /**
   * Does nothing while jumps are off, as for pinned messages. The layout code follows the
   * inherited showGridLayout flag: 1 for grid, 2 otherwise.
   */
  private void onItemClick(ProductItemEntity itemEntity, View view) {
    if (canJumpPage) {
      NavigationUtil.openProductPage(
          (Activity) getContext(), itemEntity.getShop_id(), itemEntity.getItem_id());
      ChatTracker.trackCartProductClick(
          messageId,
          itemEntity.getShop_id(),
          itemEntity.getItem_id(),
          "" + crmActivityId,
          showGridLayout ? "1" : "2");
    }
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
