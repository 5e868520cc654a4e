/*
 * Dagger members injector that sets the callbackManager field of RecommendFriendsBaseActivity from
 * a provider. injectMembers asks the provider for a CallbackManager on each injection. The static
 * injectCallbackManager does the plain field write, which only works while that field stays
 * non-private and in this package.
 */
package com.dalveren.app.ui.follow.following.recommend;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.facebook.CallbackManager;

public final class RecommendFriendsBaseActivityMembersInjector implements MembersInjector<RecommendFriendsBaseActivity> {
  private final Provider<CallbackManager> callbackManagerProvider;

  public RecommendFriendsBaseActivityMembersInjector(Provider<CallbackManager> callbackManagerProvider) {
    this.callbackManagerProvider = callbackManagerProvider;
  }

  public static MembersInjector<RecommendFriendsBaseActivity> create(Provider<CallbackManager> callbackManagerProvider) {
    return new RecommendFriendsBaseActivityMembersInjector(callbackManagerProvider);
  }

  @Override
  public void injectMembers(RecommendFriendsBaseActivity instance) {
    injectCallbackManager(instance, callbackManagerProvider.get());
  }


  public static void injectCallbackManager(RecommendFriendsBaseActivity instance,
      CallbackManager method) {
    instance.callbackManager = method;
  }
}
