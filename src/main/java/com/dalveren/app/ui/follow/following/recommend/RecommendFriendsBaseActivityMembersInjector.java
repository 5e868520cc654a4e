package com.dalveren.app.ui.follow.following.recommend;

import com.facebook.CallbackManager;

/**
 * Sets the callback manager that onActivityResult forwards login results to.
 */
public final class RecommendFriendsBaseActivityMembersInjector implements dagger.b<RecommendFriendsBaseActivity> {

  public static void injectCallbackManager(RecommendFriendsBaseActivity instance,
      CallbackManager method) {
    instance.callbackManager = method;
  }
}
