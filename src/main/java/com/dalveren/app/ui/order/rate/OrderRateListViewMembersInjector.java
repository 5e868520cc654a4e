/*
 * Static setters that fill OrderRateListView's package-private presenter, loading overlay,
 * presenter scope, activity and adapter fields. injectMembers always throws, so these setters are
 * the only way this class sets those fields. Each setter assigns its argument directly and does
 * not check for null.
 */
package com.dalveren.app.ui.order.rate;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class OrderRateListViewMembersInjector implements MembersInjector<OrderRateListView> {
  @Override
  public void injectMembers(OrderRateListView instance) {
    throw new UnsupportedOperationException("Cannot inject members into a class without @Inject constructor!");
  }

  public static void injectPresenter(OrderRateListView instance, OrderRatePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRefresher(OrderRateListView instance, LoadingOverlay refresher) {
    instance.refresher = refresher;
  }

  public static void injectTracker(OrderRateListView instance, PresenterScope tracker) {
    instance.tracker = tracker;
  }

  public static void injectActivity(OrderRateListView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectAdapter(OrderRateListView instance, OrderRateListView.OrderRateAdapter adapter) {
    instance.adapter = adapter;
  }
}
