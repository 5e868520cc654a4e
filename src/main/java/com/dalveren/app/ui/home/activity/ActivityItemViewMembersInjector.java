/*
 * Dagger members injector that sets the single Navigator field of an ActivityItemView, calling its
 * provider's get() again on each injectMembers call. The static injectActionHandler can set the
 * field directly.
 */
package com.dalveren.app.ui.home.activity;

import javax.inject.Provider;

import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class ActivityItemViewMembersInjector implements MembersInjector<ActivityItemView> {
  private final Provider<Navigator> actionHandlerProvider;

  public ActivityItemViewMembersInjector(Provider<Navigator> actionHandlerProvider) {
    this.actionHandlerProvider = actionHandlerProvider;
  }

  public static MembersInjector<ActivityItemView> create(Provider<Navigator> actionHandlerProvider) {
    return new ActivityItemViewMembersInjector(actionHandlerProvider);
  }

  @Override
  public void injectMembers(ActivityItemView instance) {
    injectActionHandler(instance, actionHandlerProvider.get());
  }

  /**
   * Writes the package-visible field, so ActivityItemView must keep it non-private and in this
   * package.
   */
  public static void injectActionHandler(ActivityItemView instance, Navigator actionHandler) {
    instance.actionHandler = actionHandler;
  }
}
