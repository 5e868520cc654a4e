/*
 * Draws one unrated-order reminder: a fixed header, an order card with image, title, item count,
 * paid amount and order id, a rate button, and a status line for the loading, retry and
 * unavailable states. The owning message view picks a state with showLoading, showContent,
 * showRetry or showExpired and fills the card through bindData. Card and button click listeners
 * are set only by bindData and cleared by showRetry and showExpired, so showContent on its own
 * does not bring them back. Each click is tracked first, and navigation to order detail or rating
 * is then skipped for pinned messages.
 */
package com.dalveren.sz.sellersupport.chat.view.reminder;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgUnratedOrderReminder;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DimenIds;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.ChatUrls;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.ChatTracker;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/** 一组unrated order信息 包含order reminder的文本和order card view */
public class SZOrderReminderView extends LinearLayout {

  private TextView headerText;
  private ViewGroup clickableContainer;
  private ImageView productImage;
  private TextView orderTitle;
  private TextView itemSummary;
  private TextView orderIdText;
  /**
   * Shown and hidden together with actionButton by setActionVisible.
   */
  private View placeholderView;
  private TextView actionButton;
  private TextView statusText;
  /**
   * Shown only by showLoading; every other state sets it GONE.
   */
  private ImageView loadingView;
  /**
   * Holds the card; the non-content states make it INVISIBLE rather than GONE, so the view keeps
   * its height.
   */
  private LinearLayout contentLayout;
  /**
   * Used for both width and height when resizing the product thumbnail.
   */
  private int imageSize;

  public SZOrderReminderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    View root =
        LayoutInflater.from(getContext()).inflate(LayoutIds.sz_order_reminder_view, this, true);
    contentLayout = root.findViewById(ViewIds.order_reminder_content);
    headerText = root.findViewById(ViewIds.order_reminder_header);

    clickableContainer = root.findViewById(ViewIds.order_card_container);
    // Image, title and summary are looked up inside the clickable card; the other views are looked
    // up from the root.
    productImage = clickableContainer.findViewById(ViewIds.order_product_image);
    orderTitle = clickableContainer.findViewById(ViewIds.order_title);
    itemSummary = clickableContainer.findViewById(ViewIds.order_item_summary);
    orderIdText = root.findViewById(ViewIds.order_id_text);
    placeholderView = root.findViewById(ViewIds.order_action_placeholder);
    actionButton = root.findViewById(ViewIds.order_action_button);
    statusText = root.findViewById(ViewIds.order_status_text);
    loadingView = root.findViewById(ViewIds.order_loading);

    imageSize = ResourceHelper.getDimensionPixelSize(DimenIds.order_product_image_size);

    // The header text is set once here and is not changed by any state method.
    headerText.setText(ResourceHelper.getString(ChatStrings.order_reminder_header));
  }

  private void onOrderClick(
      MessageEntity messageEntity,
      ChatMsgUnratedOrderReminder unratedOrderMessage,
      long itemId,
      OrderInfoEntity infoEntity,
      View v) {
    // Tracking uses the message's shop and order ids and the first item's id passed from bindData.
    ChatTracker.trackRateProductClick(
        messageEntity.getTimestamp(),
        unratedOrderMessage.shop_id.intValue(),
        itemId,
        messageEntity.getTitle(),
        unratedOrderMessage.order_id);
    if (messageEntity.isPinned()) {
      return;
    }
    // Navigation uses the order id from the fetched entity, not the one carried by the message.
    NavigationUtil.openOrderDetail((Activity) getContext(), infoEntity.getOrder_id());
  }

  private void onActionClick(
      MessageEntity messageEntity,
      ChatMsgUnratedOrderReminder unratedOrderMessage,
      OrderInfoEntity infoEntity,
      View v) {
    ChatTracker.trackRateButtonClick(
        messageEntity.getTimestamp(),
        unratedOrderMessage.shop_id.intValue(),
        messageEntity.getTitle(),
        unratedOrderMessage.order_id);
    if (messageEntity.isPinned()) {
      return;
    }
    NavigationUtil.openOrderRating(
        (Activity) getContext(), infoEntity.getOrder_id(), infoEntity.getShop_id());
  }

  public void bindData(
      MessageEntity messageEntity,
      ChatMsgUnratedOrderReminder unratedOrderMessage,
      OrderInfoEntity orderInfoEntity) {
    // A null entity leaves the card and its listeners exactly as they were.
    if (orderInfoEntity == null) {
      return;
    }

    orderTitle.setText(orderInfoEntity.getTitle());

    List<OrderInfoEntity.OrderItem> items = orderInfoEntity.getItems();
    int itemCount = items == null ? 0 : items.size();
    double totalPrice = orderInfoEntity.getPaid_amount();
    // Zero or one item uses the singular format; for example, 3 items with paid amount 25.5 use
    // the plural format with 3 and formatCurrencyAmount("25.5").
    if (itemCount <= 1) {
      String itemSummaryString =
          String.format(
              ResourceHelper.getString(ChatStrings.order_item_summary_single),
              itemCount,
              StringUtil.formatCurrencyAmount(String.valueOf(totalPrice)));
      itemSummary.setText(itemSummaryString);
    } else {
      String itemSummaryString =
          String.format(
              ResourceHelper.getString(ChatStrings.order_item_summary_plural),
              itemCount,
              StringUtil.formatCurrencyAmount(String.valueOf(totalPrice)));
      itemSummary.setText(itemSummaryString);
    }

    // Item id for click tracking: the first item's id, or 0 when the list is empty or its first
    // entry is null.
    long itemId = 0;
    if (itemCount > 0) {
      OrderInfoEntity.OrderItem item = items.get(0);
      if (item != null) {
        itemId = item.getItem_id();
      }
    }
    String imageUrl = ChatUrls.getThumbnailUrl(orderInfoEntity.getImage());
    // A thumbnail is requested only for a non-empty URL, shown with a placeholder while loading
    // and center-cropped to a square of imageSize.
    if (!TextUtils.isEmpty(imageUrl)) {
      RequestCreator request = Picasso.with(getContext()).load(imageUrl);
      request.placeholder(DrawableIds.order_product_placeholder);
      request.resize(imageSize, imageSize);
      request.centerCrop();
      request.into(productImage);
    }

    orderIdText.setText(
        ResourceHelper.getString(ChatStrings.order_id_label) + " " + orderInfoEntity.getOrder_id());
    // Copied into a separate local because the lambda below needs an effectively final value.
    long finalItemId = itemId;
    clickableContainer.setOnClickListener(
        v -> onOrderClick(messageEntity, unratedOrderMessage, finalItemId, orderInfoEntity, v));
    // Any buyer_is_rated value above 0 counts as rated; the button then shows the rated text and
    // colour and has no click listener.
    boolean hasRated = orderInfoEntity.getBuyer_is_rated() > 0;
    if (hasRated) {
      actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.rated_text_color));
      actionButton.setOnClickListener(null);
      actionButton.setText(ResourceHelper.getString(ChatStrings.order_rated));
    } else {
      actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.highlight_text_color));
      actionButton.setOnClickListener(
          v -> onActionClick(messageEntity, unratedOrderMessage, orderInfoEntity, v));
      actionButton.setText(ResourceHelper.getString(ChatStrings.order_rate));
    }
  }

  public void showExpired() {
    loadingView.setVisibility(GONE);
    // The status line replaces the card, and all three listeners are removed so the unavailable
    // state offers no actions.
    contentLayout.setVisibility(INVISIBLE);
    statusText.setVisibility(VISIBLE);
    statusText.setText(ResourceHelper.getString(ChatStrings.order_info_unavailable));
    statusText.setOnClickListener(null);
    actionButton.setOnClickListener(null);
    clickableContainer.setOnClickListener(null);
  }

  /**
   * GONE frees the space of both the button and its placeholder.
   */
  public void setActionVisible(boolean visible) {
    actionButton.setVisibility(visible ? VISIBLE : GONE);
    placeholderView.setVisibility(visible ? VISIBLE : GONE);
  }

  public void showLoading() {
    loadingView.setVisibility(VISIBLE);
    contentLayout.setVisibility(INVISIBLE);
    // Listeners are left unchanged here, so a card bound earlier keeps its click handlers.
    statusText.setVisibility(GONE);
  }

  public void showContent() {
    loadingView.setVisibility(GONE);
    statusText.setVisibility(GONE);
    contentLayout.setVisibility(VISIBLE);
  }

  public void showRetry(View.OnClickListener clickListener) {
    loadingView.setVisibility(GONE);
    contentLayout.setVisibility(INVISIBLE);
    // The status text is the unavailable text followed by the retry text; for example, if the
    // first part has 10 characters, characters 0 to 9 get the secondary colour and the rest get
    // the highlight colour.
    String headerText = ResourceHelper.getString(ChatStrings.order_info_unavailable);
    String textToShow = headerText + ResourceHelper.getString(ChatStrings.order_retry);
    ForegroundColorSpan greyColor =
        new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.secondary_text_color));
    ForegroundColorSpan orangeColor =
        new ForegroundColorSpan(ResourceHelper.getColor(ChatConfig.highlight_text_color));
    SpannableString str = new SpannableString(textToShow);
    str.setSpan(greyColor, 0, headerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    str.setSpan(orangeColor, headerText.length(), textToShow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    statusText.setText(str);
    // The whole status line is the retry target, and the card and button listeners are removed.
    statusText.setOnClickListener(clickListener);
    statusText.setVisibility(VISIBLE);
    actionButton.setOnClickListener(null);
    clickableContainer.setOnClickListener(null);
  }

}
