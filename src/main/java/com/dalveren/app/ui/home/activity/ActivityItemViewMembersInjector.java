package com.dalveren.app.ui.home.activity;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class ActivityItemViewMembersInjector implements MembersInjector<ActivityItemView> {
  /**
   * Writes the field directly, so actionHandler must stay non-private.
   */
  public static void injectActionHandler(ActivityItemView instance, Navigator actionHandler) {
    instance.actionHandler = actionHandler;
  }
}
