/*
 * Builds an OfferProductListCell in code and inflates its layout. The constructor registers the
 * view as a listener on its own notifier. create then calls onFinishInflate, which inflates
 * offer_product_selection_list_layout once and notifies that listener. onViewChanged binds the
 * four views and runs initViews. The superclass constructor has already injected the dependencies
 * by the time initViews runs.
 */
package com.dalveren.app.ui.chat2.offer.make;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferProductListLayout extends OfferProductListCell implements HasViews,
    OnViewChangedListener {

  private boolean inflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OfferProductListLayout(Context context, int shopId, int userId,
      boolean sellerDisabled) {
    super(context, shopId, userId, sellerDisabled);
    init_();
  }

  /**
   * The only shown entry point that triggers inflation and binding. A cell built with the
   * constructor alone has no views and has not run initViews.
   */
  public static OfferProductListCell create(Context context, int shopId, int userId,
      boolean sellerDisabled) {
    OfferProductListLayout instance = new OfferProductListLayout(context, shopId, userId,
        sellerDisabled);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // This view's notifier is made current only while the listener registers, so the listener
    // lands on onViewChanged_. The previous static notifier is then restored for other code.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  // Inflates the layout only once, then binds the views.
  @Override
  public void onFinishInflate() {
    // The flag makes any later onFinishInflate skip inflating and binding, so initViews, and with
    // it presenter.attach, runs only once.
    if (!inflated_) {
      inflated_ = true;
      inflate(getContext(), R.layout.offer_product_selection_list_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must exist in the inflated layout. A missing one leaves its field null, and
    // initViews then fails on it.
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
    emptyView = hasViews.internalFindViewById(R.id.emptyView);
    labelView = (TextView) hasViews.internalFindViewById(R.id.label);
    iconView = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
    initViews();
  }
}
