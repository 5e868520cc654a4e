/*
 * Dagger members injector for ChatAllActivity that writes its settings, friendsModule and userInfo
 * fields from three providers. injectMembers calls each provider once per call, in that order, and
 * passes the value to the matching static setter. The setters assign package-visible fields
 * directly and can be used alone.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatAllActivityMembersInjector
        implements MembersInjector<ChatAllActivity> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<FriendsModule> friendsModuleProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ChatAllActivityMembersInjector(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<UserInfo> userInfoProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.friendsModuleProvider = friendsModuleProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<ChatAllActivity> create(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<UserInfo> userInfoProvider) {
    return new ChatAllActivityMembersInjector(featureToggleManagerProvider, friendsModuleProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ChatAllActivity instance) {
    // No null checks are made. A provider returning null leaves its field null, which only fails
    // later when ChatAllActivity calls friendsModule or userInfo in its callbacks.
    injectSettings(instance, featureToggleManagerProvider.get());
    injectFriendsModule(instance, friendsModuleProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

    /**
     * Stores the FeatureToggleManager in the field named settings.
     */
    public static void injectSettings(ChatAllActivity instance, FeatureToggleManager featureToggleManager) {
        instance.settings = featureToggleManager;
    }

    public static void injectFriendsModule(ChatAllActivity instance, FriendsModule friendsModule) {
        instance.friendsModule = friendsModule;
    }

    public static void injectUserInfo(ChatAllActivity instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
