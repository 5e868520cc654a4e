package com.dalveren.app.ui.follow.search;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowSearchInjector implements MembersInjector<FollowSearchView> {
  private final Provider<EventBusHelper> eventBusProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<Navigator> navigatorProvider;

  public FollowSearchInjector(Provider<EventBusHelper> eventBusProvider,
      Provider<UserInfo> userInfoProvider, Provider<Navigator> navigatorProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userInfoProvider = userInfoProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FollowSearchView> create(Provider<EventBusHelper> eventBusProvider,
      Provider<UserInfo> userInfoProvider, Provider<Navigator> navigatorProvider) {
    return new FollowSearchInjector(eventBusProvider, userInfoProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(FollowSearchView instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectEventBus(FollowSearchView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserInfo(FollowSearchView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectNavigator(FollowSearchView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
