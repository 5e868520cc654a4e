package com.dalveren.app.ui.chat2.product.usershop;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

/**
 * Injection setters write the package-private view fields directly, so those fields stay
 * non-private.
 */
public final class UserShopProductListViewMembersInjector implements dagger.b<UserShopProductListView> {
  public static void setActionBar(
      UserShopProductListView instance, ActionBarController actionBar) {
    instance.actionBar = actionBar;
  }

  public static void setActivity(
      UserShopProductListView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void setPresenter(
      UserShopProductListView instance, UserShopProductPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setProductTracker(
      UserShopProductListView instance, PresenterScope productTracker) {
    instance.productTracker = productTracker;
  }
}
