package com.dalveren.app.ui.chat2.order;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that fill the package-private injected fields of OrderSelectionCell. Those fields
 * cannot be made private without breaking these assignments.
 */
public final class OrderSelectionCellMembersInjector implements dagger.b<OrderSelectionCell> {
  public static void injectPresenter(OrderSelectionCell instance, OrderListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivity(OrderSelectionCell instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectOrderActions(OrderSelectionCell instance, Navigator orderActions) {
    instance.orderActions = orderActions;
  }

  public static void injectAnalytics(OrderSelectionCell instance, PresenterScope analytics) {
    instance.analytics = analytics;
  }
}
