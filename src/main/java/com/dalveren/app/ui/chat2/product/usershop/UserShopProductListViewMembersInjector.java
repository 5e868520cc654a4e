/*
 * Fills a UserShopProductListView's dependency fields from four javax.inject providers, as a
 * Dagger MembersInjector. injectMembers takes one value from each provider and passes it to the
 * matching static setter: action bar first, then activity, presenter and product tracker. The
 * setters can also be called on their own to set a single field.
 */
package com.dalveren.app.ui.chat2.product.usershop;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.PresenterScope;

public final class UserShopProductListViewMembersInjector implements MembersInjector<UserShopProductListView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<UserShopProductPresenter> presenterProvider;
  private final Provider<PresenterScope> productTrackerProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers.
   */
  public UserShopProductListViewMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<UserShopProductPresenter> presenterProvider, Provider<PresenterScope> productTrackerProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.productTrackerProvider = productTrackerProvider;
  }

  /**
   * Same as calling the constructor.
   */
  public static MembersInjector<UserShopProductListView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<UserShopProductPresenter> presenterProvider, Provider<PresenterScope> productTrackerProvider) {
    return new UserShopProductListViewMembersInjector(actionBarProvider, activityProvider, presenterProvider, productTrackerProvider);
  }

  @Override
  public void injectMembers(UserShopProductListView instance) {
    setActionBar(instance, actionBarProvider.get());
    setActivity(instance, activityProvider.get());
    setPresenter(instance, presenterProvider.get());
    setProductTracker(instance, productTrackerProvider.get());
  }

  /**
   * Direct field writes, usable from this package without the other providers.
   */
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
