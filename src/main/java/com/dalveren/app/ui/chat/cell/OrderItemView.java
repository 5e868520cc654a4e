/*
 * A ChatOrderMessageView that inflates the in-chat order layout into itself once, binds four views
 * and then calls initView. The constructor passes the background host and the isTW flag to the
 * superclass. It then registers this view on its own notifier and resolves the text and status
 * colors. create() triggers inflation by calling onFinishInflate, and the resulting notification
 * runs onViewChanged.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderItemView extends ChatOrderMessageView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * init_ runs only after the superclass constructor returns, so textColor and statusColor are
   * still unset during that constructor. They are set before onFinishInflate and initView.
   */
  public OrderItemView(Context context, ContentBackgroundHost contentBackgroundHost, boolean isTW) {
    super(context, contentBackgroundHost, isTW);
    init_();
  }

  public static ChatOrderMessageView create(Context context, ContentBackgroundHost host, boolean isTW) {
    OrderItemView instance = new OrderItemView(context, host, isTW);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    ContextCompat.getColor(getContext(), R.color.white);
    // Only the black87 and primary results are stored, as textColor and statusColor. The white and
    // black26 lookups are not assigned.
    textColor = ContextCompat.getColor(getContext(), R.color.black87);
    ContextCompat.getColor(getContext(), R.color.black26);
    statusColor = ContextCompat.getColor(getContext(), R.color.primary);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag ensures the layout is inflated and the notification fired just once, even if
    // onFinishInflate runs again.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.in_chat_order_item_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Fields are bound by id as given: titleText to order_id, variationText to order_total,
    // statusText to order_status and productImage to item_image. initView runs only after all four
    // are assigned.
    titleText = (TextView) hasViews.internalFindViewById(R.id.order_id);
    variationText = hasViews.internalFindViewById(R.id.order_total);
    statusText = hasViews.internalFindViewById(R.id.order_status);
    productImage = hasViews.internalFindViewById(R.id.item_image);
    initView();
  }
}
