/*
 * Dagger members injector for FollowTab. It keeps providers for the activity, navigator,
 * FollowPresenter and PresenterScope, and injectMembers writes one value from each into the tab's
 * package-private fields. The static inject methods each perform one of these writes and can be
 * used on their own.
 */
package com.dalveren.app.ui.home.follow;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class FollowTabMembersInjector implements MembersInjector<FollowTab> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> sessionProvider;
  private final Provider<FollowPresenter> tabCellProvider;
  private final Provider<PresenterScope> pagerHelperProvider;

  public FollowTabMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> sessionProvider, Provider<FollowPresenter> tabCellProvider, Provider<PresenterScope> pagerHelperProvider) {
    this.activityProvider = activityProvider;
    this.sessionProvider = sessionProvider;
    this.tabCellProvider = tabCellProvider;
    this.pagerHelperProvider = pagerHelperProvider;
  }

  public static MembersInjector<FollowTab> create(Provider<Activity> activityProvider, Provider<Navigator> sessionProvider, Provider<FollowPresenter> tabCellProvider, Provider<PresenterScope> pagerHelperProvider) {
    return new FollowTabMembersInjector(activityProvider, sessionProvider, tabCellProvider, pagerHelperProvider);
  }

  /**
   * Takes one value from each provider per call. setup relies on activity, followCell and
   * pagerHelper being set before it runs.
   */
  @Override
  public void injectMembers(FollowTab instance) {
    injectActivity(instance, activityProvider.get());
    injectSession(instance, sessionProvider.get());
    injectTabCell(instance, tabCellProvider.get());
    injectPagerHelper(instance, pagerHelperProvider.get());
  }


  public static void injectActivity(final FollowTab followTab, final Activity activity) {
    followTab.activity = activity;
  }

  public static void injectSession(final FollowTab followTab, final Navigator session) {
    followTab.session = session;
  }

  /**
   * Writes the presenter into followCell, the field that setup registers and hands this view to.
   */
  public static void injectTabCell(final FollowTab followTab, final FollowPresenter followCell) {
    followTab.followCell = followCell;
  }

  public static void injectPagerHelper(
      final FollowTab followTab, final PresenterScope pagerHelper) {
    followTab.pagerHelper = pagerHelper;
  }
}
