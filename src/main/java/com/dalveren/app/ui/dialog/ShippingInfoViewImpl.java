/*
 * Builds a shipping-info DialogView entirely in code. init_ registers the view as a listener on
 * its own notifier. build then calls onFinishInflate, which inflates shipping_info_view_layout
 * into the view the first time and fires that notifier. onViewChanged looks up the section,
 * titles, the two inputs and the scan button, and attaches the scan click to onScanClicked. It
 * ends with onViewsBound, so every field is assigned before the parent's setup runs.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShippingInfoViewImpl extends DialogView implements HasViews, OnViewChangedListener {

  /**
   * onFinishInflate can run from build and again from the framework. This flag keeps the layout
   * from being inflated into the view twice.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public ShippingInfoViewImpl(Context context) {
    super(context);
    init_();
  }

  public static DialogView build(Context context) {
    ShippingInfoViewImpl instance = new ShippingInfoViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Swaps in this view's notifier so registration lands on it, then restores the previous one. A
    // view being built at the same moment keeps its own listener set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.shipping_info_view_layout, this);
      // Fires onViewChanged only after inflation, so the lookups find the new children.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    shippingInfoSection = (RelativeLayout) hasViews.internalFindViewById(R.id.ship_info_section);
    headTitle = (TextView) hasViews.internalFindViewById(R.id.head_title);
    shipTitle = (TextView) hasViews.internalFindViewById(R.id.ship_title);
    logisticInput = (MaterialEditText) hasViews.internalFindViewById(R.id.logistic);
    trackingCodeInput = (MaterialEditText) hasViews.internalFindViewById(R.id.tracking_code);
    scanButton = (Button) hasViews.internalFindViewById(R.id.scan_btn);
    // The click is wired only if the layout contains the scan button.
    if (scanButton != null) {
      scanButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onScanClicked();
        }
      });
    }
    onViewsBound();
  }
}
