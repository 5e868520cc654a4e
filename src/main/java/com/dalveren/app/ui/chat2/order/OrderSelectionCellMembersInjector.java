/*
 * Fills the four injected fields of OrderSelectionCell in the Dagger MembersInjector way. Each
 * provider is held, and on injectMembers each one is asked for a value that is written straight
 * into the cell's package-private field.
 */
package com.dalveren.app.ui.chat2.order;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class OrderSelectionCellMembersInjector implements MembersInjector<OrderSelectionCell> {
  /**
   * Providers are queried only at injection time, so each cell receives whatever its provider
   * returns then, not a value fixed when this injector was built.
   */
  private final Provider<OrderListPresenter> presenterProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> orderActionsProvider;
  private final Provider<PresenterScope> analyticsProvider;

  public OrderSelectionCellMembersInjector(Provider<OrderListPresenter> presenterProvider, Provider<Activity> activityProvider, Provider<Navigator> orderActionsProvider, Provider<PresenterScope> analyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.activityProvider = activityProvider;
    this.orderActionsProvider = orderActionsProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory taking the same four providers as the constructor.
   */
  public static MembersInjector<OrderSelectionCell> create(Provider<OrderListPresenter> presenterProvider, Provider<Activity> activityProvider, Provider<Navigator> orderActionsProvider, Provider<PresenterScope> analyticsProvider) {
    return new OrderSelectionCellMembersInjector(presenterProvider, activityProvider, orderActionsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OrderSelectionCell instance) {
    // Fields are assigned in the order presenter, activity, navigator, scope, all within the
    // cell's constructor and so before setupList can use them.
    injectPresenter(instance, presenterProvider.get());
    injectActivity(instance, activityProvider.get());
    injectOrderActions(instance, orderActionsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each inject method sets one field on its own, so a single dependency can be assigned without
   * the others.
   */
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
