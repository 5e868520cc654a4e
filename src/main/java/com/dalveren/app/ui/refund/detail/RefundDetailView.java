/*
 * Builds the refund detail view for one order and shop. The constructor passes the ids to the base
 * class, registers this view as a listener on its own notifier and reads the sp12 dimension.
 * create then calls onFinishInflate, which inflates refund_detail_layout into this view and fires
 * the notifier. That makes onViewChanged look up four TextViews and call initViews. A view built
 * with the constructor alone has no inflated layout until onFinishInflate runs.
 */
package com.dalveren.app.ui.refund.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RefundDetailView extends RefundDetailViewBase
    implements HasViews, OnViewChangedListener {

  /**
   * This flag stops a second onFinishInflate call from inflating the layout again; later calls
   * only run the parent's onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public RefundDetailView(Context context, long orderId, int shopId) {
    super(context, orderId, shopId);
    init_();
  }

  public static RefundDetailViewBase create(Context context, long orderId, int shopId) {
    RefundDetailView view = new RefundDetailView(context, orderId, shopId);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    // Inflate the layout only once, then bind the views
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      ScrollView.inflate(getContext(), R.layout.refund_detail_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // registerOnViewChangedListener attaches to whichever notifier is current, so this view's
    // notifier is swapped in first and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    sp12PixelSize = ((int) resources_.getDimensionPixelSize(R.dimen.sp12));
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refundAmount = ((TextView) hasViews.internalFindViewById(R.id.refund_amount));
    payment = ((TextView) hasViews.internalFindViewById(R.id.payment));
    reason = ((TextView) hasViews.internalFindViewById(R.id.reason));
    explanation = ((TextView) hasViews.internalFindViewById(R.id.explanation));
    // initViews runs only after all four TextView fields are assigned, so it can use any of them.
    initViews();
  }

}
