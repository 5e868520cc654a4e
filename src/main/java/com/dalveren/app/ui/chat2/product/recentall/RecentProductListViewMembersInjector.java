/*
 * Fills a RecentProductListView's package-private dependency fields from four javax.inject
 * providers, as a Dagger MembersInjector. injectMembers calls get() once on each provider and
 * assigns the results through the static setters, in the order action bar, activity, presenter,
 * product tracker. The navigator field has its own static setter that injectMembers does not call,
 * so that field is set only if a caller invokes injectNavigator directly.
 */
package com.dalveren.app.ui.chat2.product.recentall;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class RecentProductListViewMembersInjector implements MembersInjector<RecentProductListView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<RecentProductPresenter> presenterProvider;
  private final Provider<PresenterScope> productTrackerProvider;

  /**
   * The providers are only stored here. No dependency is resolved until injectMembers runs.
   */
  public RecentProductListViewMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<RecentProductPresenter> presenterProvider, Provider<PresenterScope> productTrackerProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.productTrackerProvider = productTrackerProvider;
  }

  /**
   * Static factory that does nothing beyond calling the constructor.
   */
  public static MembersInjector<RecentProductListView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<RecentProductPresenter> presenterProvider, Provider<PresenterScope> productTrackerProvider) {
    return new RecentProductListViewMembersInjector(actionBarProvider, activityProvider, presenterProvider, productTrackerProvider);
  }

  @Override
  public void injectMembers(RecentProductListView instance) {
    setActionBar(instance, actionBarProvider.get());
    setActivity(instance, activityProvider.get());
    setPresenter(instance, presenterProvider.get());
    setProductTracker(instance, productTrackerProvider.get());
  }

  /**
   * The static setters write straight to the fields, so code in this package can set a single
   * dependency on any instance without the other providers.
   */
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

  public static void injectNavigator(
      RecentProductListView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
