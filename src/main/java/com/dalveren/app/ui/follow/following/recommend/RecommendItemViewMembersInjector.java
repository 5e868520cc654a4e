package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

/**
 * Static setters for the row's package-private collaborators. They must run before accept() or
 * onFollowClick() is used.
 */
public final class RecommendItemViewMembersInjector implements dagger.b<RecommendItemView> {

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
