/*
 * Dagger members injector for RecommendItemView that fills its eventBus, followHelper and userInfo
 * fields from three providers. injectMembers asks each provider once per view and hands the value
 * to the matching static setter, which writes the package-visible field directly. The three writes
 * do not depend on one another. In the shown code, these fields are read only later, in accept and
 * onFollowClick.
 */
package com.dalveren.app.ui.follow.following.recommend;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class RecommendItemViewMembersInjector implements MembersInjector<RecommendItemView> {
  private final Provider<EventBusHelper> eventBusProvider;
  private final Provider<Navigator> followHelperProvider;
  private final Provider<UserInfo> userInfoProvider;

  /**
   * Arguments come in the order event bus, navigator, user info, the same order create uses.
   */
  public RecommendItemViewMembersInjector(Provider<EventBusHelper> eventBusProvider, Provider<Navigator> followHelperProvider, Provider<UserInfo> userInfoProvider) {
    this.eventBusProvider = eventBusProvider;
    this.followHelperProvider = followHelperProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<RecommendItemView> create(Provider<EventBusHelper> eventBusProvider, Provider<Navigator> followHelperProvider, Provider<UserInfo> userInfoProvider) {
    return new RecommendItemViewMembersInjector(eventBusProvider, followHelperProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(RecommendItemView instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectFollowHelper(instance, followHelperProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }


  /**
   * Each setter needs the target field to stay non-private and in this package, because it assigns
   * the field directly instead of going through a method on the view.
   */
  public static void injectEventBus(RecommendItemView instance, EventBusHelper method) {
    instance.eventBus = method;
  }

  public static void injectFollowHelper(RecommendItemView instance, Navigator method) {
    instance.followHelper = method;
  }

  public static void injectUserInfo(RecommendItemView instance, UserInfo method) {
    instance.userInfo = method;
  }
}
