/*
 * Dagger members injector for ChatAllTabView that sets its featureToggleManager and friendsModule
 * fields from two providers. injectMembers calls each provider once per call and passes the result
 * to the static setter for that dependency. The setters write package-visible fields directly and
 * can also be used alone.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseChatViewMembersInjector
        implements MembersInjector<ChatAllTabView> {
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<FriendsModule> friendsModuleProvider;

  public BaseChatViewMembersInjector(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider) {
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.friendsModuleProvider = friendsModuleProvider;
  }

  public static MembersInjector<ChatAllTabView> create(Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider) {
    return new BaseChatViewMembersInjector(featureToggleManagerProvider, friendsModuleProvider);
  }

  @Override
  public void injectMembers(ChatAllTabView instance) {
    // Values are written as returned, with no null check; a second call replaces both fields with
    // fresh provider results.
    injectPrefs(instance, featureToggleManagerProvider.get());
    injectFriendsModule(instance, friendsModuleProvider.get());
  }

    /**
     * Despite the method name, this stores the FeatureToggleManager in featureToggleManager.
     */
    public static void injectPrefs(ChatAllTabView instance, FeatureToggleManager featureToggleManager) {
        instance.featureToggleManager = featureToggleManager;
    }

    public static void injectFriendsModule(ChatAllTabView instance, FriendsModule friendsModule) {
        instance.friendsModule = friendsModule;
    }
}
