/*
 * Builds an OrderTabView in code. The constructor registers the view as a listener on its own
 * notifier. create calls onFinishInflate, which inflates order_selection_tab_view once and
 * notifies that listener. onViewChanged binds the tab view and runs setupTabs.
 */
package com.dalveren.app.ui.chat2.order;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderTabViewLayout extends OrderTabView implements HasViews,
    OnViewChangedListener {

  private boolean inflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OrderTabViewLayout(Context context, int shopId, int userId) {
    super(context, shopId, userId);
    init_();
  }

  public static OrderTabView create(Context context, int shopId, int userId) {
    OrderTabViewLayout instance = new OrderTabViewLayout(context, shopId, userId);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // The own notifier is current only while the listener registers, then the previous static
    // notifier is restored for other code.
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
    // The flag makes later onFinishInflate calls skip inflating and binding, so setupTabs builds
    // the adapter only once.
    if (!inflated_) {
      inflated_ = true;
      inflate(getContext(), R.layout.order_selection_tab_view, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The layout must contain the tabView id. Otherwise tabLayout is null and setupTabs fails on
    // it.
    tabLayout = (TabView) hasViews.internalFindViewById(R.id.tabView);
    setupTabs();
  }
}
