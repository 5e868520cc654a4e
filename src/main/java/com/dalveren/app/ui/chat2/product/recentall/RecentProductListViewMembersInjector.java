package com.dalveren.app.ui.chat2.product.recentall;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

/**
 * Injection setters write the package-private view fields directly, which is why those fields are
 * not private.
 */
public final class RecentProductListViewMembersInjector implements dagger.b<RecentProductListView> {
  public static void setActionBar(
      RecentProductListView instance, ActionBarController actionBar) {
    instance.actionBar = actionBar;
  }

  public static void setActivity(
      RecentProductListView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setPresenter(
      RecentProductListView instance, RecentProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setProductTracker(
      RecentProductListView instance, PresenterScope productTracker) {
    instance.productTracker = productTracker;
  }
}
