/*
 * Renders a flash sale card: a title, a countdown, up to four product tiles and a view-all button,
 * with separate loading and unavailable states. bind fills the tiles through filterItems and
 * bindItems. bindCountDown then picks the before, during or after phase and, during the sale,
 * registers the view as a TickerUtil listener. onTick updates the digits each tick and moves the
 * card to its ended look once the end time passes. startCountDown and onTick read the startTime
 * and endTime fields that bindCountDown writes, so bind must run first for either to act.
 */
package com.dalveren.sz.sellersupport.chat.feature.flashsale;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSale;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFlashSaleItem;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sz.chat.ChatConfig;
import com.dalveren.sz.chat.DrawableIds;
import com.dalveren.sz.chat.LayoutIds;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.ViewIds;
import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.sellersupport.chat.util.NavigationUtil;
import com.dalveren.sz.sellersupport.chat.util.TickerUtil;
import com.dalveren.sz.sellersupport.chat.util.StringUtil;
import com.dalveren.sz.sellersupport.chat.util.DateTimeUtil;
import com.dalveren.sz.sellersupport.chat.view.base.AutoTilingLayout;
import com.dalveren.sz.sellersupport.chat.view.base.ProductItemView;

import java.util.ArrayList;
import java.util.List;

class SZFlashSaleView extends LinearLayout implements TickerUtil.TickListener {
  private ViewGroup contentContainer;
  private LinearLayout background;
  private TextView titleText;
  private SZFlashSaleCountDownView countDownView;
  private AutoTilingLayout itemsLayout;
  private TextView actionButton;
  private FrameLayout contentFrame;
  private TextView emptyText;
  private ProgressBar progressBar;

  /**
   * Epoch seconds taken from the last bind; both stay 0 until bind runs.
   */
  private int endTime;
  private int startTime;
  /**
   * Tiles built by the last bindItems call; cleared and refilled on each bind.
   */
  private List<ProductItemView> itemViews = new ArrayList<>();

  /**
   * Item predicate for filterItems; a null filter accepts every item.
   */
  private interface ItemFilter {
    boolean accept(ChatMsgFlashSaleItem item);
  }

  public SZFlashSaleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * Returns a fresh list, never null: null or empty input gives an empty list, and null elements
   * are dropped before the filter sees them.
   */
  private List<ChatMsgFlashSaleItem> filterItems(
      List<ChatMsgFlashSaleItem> items, SZFlashSaleView.ItemFilter filter) {
    List<ChatMsgFlashSaleItem> list = new ArrayList<>();

    if (items == null || items.isEmpty()) {
      return list;
    }

    for (ChatMsgFlashSaleItem item : items) {
      if (item == null) {
        continue;
      }

      boolean accept = true;
      if (filter != null) {
        accept = filter.accept(item);
      }

      if (accept) {
        list.add(item);
      }
    }
    return list;
  }

  private void bindItems(
      MessageEntity message, ChatMsgFlashSale flashSale, List<ChatMsgFlashSaleItem> items) {
    // Starts from an empty tile list so that a rebind replaces the tiles instead of adding to
    // them.
    itemViews.clear();
    for (ChatMsgFlashSaleItem item : items) {
      if (item == null) {
        continue;
      }

      ProductItemView itemView = new ProductItemView(getContext());

      int discountBackgroundColor =
          ResourceHelper.getColor(ChatConfig.flash_sale_discount_background);
      int discountTextColor = -1;
      CharSequence discountText = "";
      String imageUrl = "";
      String title = "";
      String price = "";
      double priceNumber = 0D;
      double priceBeforeDiscountNumber = 0D;

      // Prices are stored scaled by 100000.
      priceNumber = item.price == null ? 0 : item.price;
      // For example, a stored price of 1500000 becomes 15.0, which is later formatted from the
      // string "15.0".
      priceNumber /= 100000D;

      priceBeforeDiscountNumber = item.price_before_discount == null ? 0 : item.price_before_discount;
      priceBeforeDiscountNumber /= 100000D;

      // title first holds the hidden price text, if any; that text is kept only when the
      // hidden-price case below applies.
      if (item.hidden_price_display != null) {
        title = item.hidden_price_display;
      }
      AppLog.info("SZFlashSaleView hidden_price_display = " + title);
      long discountNumber = 0;
      if (item.raw_discount != null) {
        discountNumber = item.raw_discount;
        // Only discounts strictly between 0 and 100 produce a mark; StringUtil fills discountOut
        // with the background and text colors, which replace the defaults.
        if (discountNumber > 0 && discountNumber < 100) {
          int[] discountOut = new int[2];
          discountText =
              StringUtil.formatStyledValue(discountNumber, discountOut);
          discountBackgroundColor = discountOut[0];
          discountTextColor = discountOut[1];
        }
      }

      if (item.image != null && item.image.size() > 0) {
        imageUrl = item.image.get(0);
      }

      // Each item's phase is judged against the sale start in epoch seconds at bind time, not on
      // every tick.
      long currentTime = System.currentTimeMillis() / 1000;
      long startTimeSeconds = flashSale.start_time != null ? flashSale.start_time : 0;
      // Before the sale starts, the hidden price text replaces the real price.
      boolean hasHiddenPrice = (currentTime < startTimeSeconds && !TextUtils.isEmpty(title));
      // When no hidden price applies, the title becomes the formatted current price, overwriting
      // any hidden text.
      if (!hasHiddenPrice) {
        title = StringUtil.formatCurrencyAmount(priceNumber + "");
      }

      // The pre-discount price shows as the price line when it differs from the current price, and
      // always before the start when the hidden text holds the title.
      if (priceNumber != priceBeforeDiscountNumber || hasHiddenPrice) {
        price = StringUtil.formatCurrencyAmount(priceBeforeDiscountNumber + "");
      }

      itemView.setImageUrl(imageUrl);
      itemView.setTitle(title);
      itemView.setPrice(price);
      itemView.setDiscountMark(discountText, discountBackgroundColor, discountTextColor);

      // The discount mark stays hidden until the sale starts, and whenever no discount text was
      // produced.
      if (currentTime >= startTimeSeconds && !TextUtils.isEmpty(discountText)) {
        itemView.setDiscountVisibility(View.VISIBLE);
      } else {
        itemView.setDiscountVisibility(View.GONE);
      }

      // Each tap captures its own item, sale and message.
      itemView.setOnClickListener(v -> onItemClick(flashSale, item, message, v));

      itemViews.add(itemView);

      // Stops after four tiles; any further items in the list are not shown.
      if (itemViews.size() >= 4) {
        break;
      }
    }
    itemsLayout.setViews(itemViews);
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(LayoutIds.sz_flash_sale_view, this, true);
    contentContainer = findViewById(ViewIds.flash_sale_content);
    background = findViewById(ViewIds.flash_sale_background);
    titleText = findViewById(ViewIds.flash_sale_title);
    countDownView = findViewById(ViewIds.flash_sale_count_down);
    itemsLayout = findViewById(ViewIds.flash_sale_items);
    actionButton = findViewById(ViewIds.flash_sale_view_all);
    contentFrame = findViewById(ViewIds.flash_sale_status_frame);
    emptyText = findViewById(ViewIds.flash_sale_empty_text);
    progressBar = findViewById(ViewIds.flash_sale_progress);

    titleText.setText(ResourceHelper.getString(ChatStrings.flash_sale_title));
    actionButton.setText(ResourceHelper.getString(ChatStrings.flash_sale_view_all));

    // A freshly inflated card starts in the loading state until bind or showEmpty runs.
    showLoading();
  }

  private void onItemClick(
      ChatMsgFlashSale flashSale, ChatMsgFlashSaleItem item, MessageEntity message, View view) {
    long shopid = flashSale.shop_id != null ? flashSale.shop_id : 0;
    long flashSaleId = flashSale.flash_sale_id != null ? flashSale.flash_sale_id : 0;
    long itemId = item.item_id != null ? item.item_id : 0;

    // The click is tracked even for preview messages; only real messages navigate to the product
    // page.
    FlashSaleTracker.trackItemClick(
        message.getMessageId(), shopid, message.getCrmActivityId(), flashSaleId, itemId);
    if (!message.isPreview()) {
      // The cast requires the view to have been inflated with an Activity context.
      NavigationUtil.openProductPage((Activity) getContext(), shopid, itemId);
    }
  }

  private void onViewAllClick(ChatMsgFlashSale flashSale, MessageEntity message, View view) {
    long shopId = flashSale.shop_id != null ? flashSale.shop_id : 0;
    long flashSaleId = flashSale.flash_sale_id != null ? flashSale.flash_sale_id : 0;
    // The shop page is opened by user name, which falls back to an empty string.
    String userName = flashSale.user_name != null ? flashSale.user_name : "";

    FlashSaleTracker.trackViewAllClick(
        message.getMessageId(), shopId, message.getCrmActivityId(), flashSaleId);

    if (!message.isPreview()) {
      NavigationUtil.openShopPage((Activity) getContext(), userName);
    }
  }

  private void bindCountDown(MessageEntity message, ChatMsgFlashSale flashSale) {
    // Unregisters first so that a rebind, or a sale that is no longer running, does not leave a
    // stale listener behind.
    TickerUtil.removeListener(this);

    long currentTimeSeconds = System.currentTimeMillis() / 1000;

    endTime = flashSale.end_time != null ? flashSale.end_time : 0;
    startTime = flashSale.start_time != null ? flashSale.start_time : 0;

    // Three phases by epoch seconds: before the start it shows the start time with no digits, from
    // start to end inclusive it shows digits and ticks, and after the end it shows the ended
    // title. With start 1000 and end 2000, now 999 is before, 2000 is still running and 2001 is
    // ended.
    if (currentTimeSeconds < startTime) {
      countDownView.setContainerVisible(false);
      String time = DateTimeUtil.utcToDateAndTime(startTime);
      countDownView.setTitle(ResourceHelper.formatString(ChatStrings.flash_sale_starts_at, time));
    } else if (currentTimeSeconds >= startTime && currentTimeSeconds <= endTime) {
      countDownView.setContainerVisible(true);
      countDownView.setTitle(ResourceHelper.getString(ChatStrings.flash_sale_ends_in));
      TickerUtil.addListener(this);
    } else {
      countDownView.setTitle(ResourceHelper.getString(ChatStrings.flash_sale_ended));
      countDownView.setContainerVisible(false);
    }

    // The active background and enabled button also cover the before-start phase; only a finished
    // sale gets the ended look, and it gets no new click listener.
    if (currentTimeSeconds <= endTime) {
      background.setBackground(ResourceHelper.getDrawable(DrawableIds.flash_sale_bg_active));
      setButtonEnabled(true);
      actionButton.setOnClickListener(v -> onViewAllClick(flashSale, message, v));
    } else {
      background.setBackground(ResourceHelper.getDrawable(DrawableIds.flash_sale_bg_ended));
      setButtonEnabled(false);
    }
  }

  private void bindSale(MessageEntity message, ChatMsgFlashSale flashSale) {
    // No filter is applied, so only null items are removed.
    List<ChatMsgFlashSaleItem> items = filterItems(flashSale.flash_sale_item_list, null);
    bindItems(message, flashSale, items);
  }

  private void setButtonEnabled(boolean enabled) {
    actionButton.setEnabled(enabled);
    if (enabled) {
      actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.button_text_enabled));
    } else {
      actionButton.setTextColor(ResourceHelper.getColor(ChatConfig.button_text_disabled));
    }
  }

  @Override
  public void onTick(long millis) {
    long seconds = millis / 1000;
    long nowSeconds = endTime - seconds;
    if (nowSeconds >= 0) {
      AppLog.info("SZFlashSaleCountDownTick-- " + nowSeconds);
      countDownView.setCountDown(nowSeconds);
    } else {
      countDownView.setTitle(ResourceHelper.getString(ChatStrings.flash_sale_ended));
      countDownView.setContainerVisible(false);
      setButtonEnabled(false);
      TickerUtil.removeListener(this);
    }
  }

  public void startCountDown() {
    long currentTimeSeconds = System.currentTimeMillis() / 1000;

    // Registers only inside the running window, so reattaching before the start or after the end
    // starts no ticking; before any bind both times are 0 and nothing registers.
    if (currentTimeSeconds >= startTime && currentTimeSeconds <= endTime) {
      TickerUtil.addListener(this);
    }
  }

  public void stopCountDown() {
    TickerUtil.removeListener(this);
  }

  public void bind(MessageEntity message, ChatMsgFlashSale flashSale) {
    // A message without an item list leaves the card in whatever state it was already in.
    if (flashSale == null || flashSale.flash_sale_item_list == null) {
      return;
    }

    // Content is made visible before binding; bindSale runs before bindCountDown, which sets the
    // background and the button.
    showContent();

    bindSale(message, flashSale);
    bindCountDown(message, flashSale);
  }

  public void showEmpty() {
    // The three show methods are mutually exclusive: content hides the status frame, while loading
    // and empty share that frame and switch between the progress bar and the unavailable text.
    contentContainer.setVisibility(View.GONE);
    contentFrame.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    emptyText.setVisibility(View.VISIBLE);
    emptyText.setText(ResourceHelper.getString(ChatStrings.flash_sale_unavailable));
  }

  public void showLoading() {
    contentContainer.setVisibility(View.GONE);
    contentFrame.setVisibility(View.VISIBLE);
    emptyText.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  public void showContent() {
    contentContainer.setVisibility(View.VISIBLE);
    contentFrame.setVisibility(View.GONE);
    emptyText.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
  }
}
