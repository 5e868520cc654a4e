package com.dalveren.app.ui.home.follow;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Assigns FollowTab's package-private fields directly. followCell and pagerHelper must be set
 * before setup uses them.
 */
public final class FollowTabMembersInjector implements MembersInjector<FollowTab> {

  public static void injectActivity(final FollowTab followTab, final Activity activity) {
    followTab.activity = activity;
  }

  public static void injectSession(final FollowTab followTab, final Navigator session) {
    followTab.session = session;
  }

  public static void injectTabCell(final FollowTab followTab, final FollowPresenter followCell) {
    followTab.followCell = followCell;
  }

  public static void injectPagerHelper(
      final FollowTab followTab, final PresenterScope pagerHelper) {
    followTab.pagerHelper = pagerHelper;
  }
}
