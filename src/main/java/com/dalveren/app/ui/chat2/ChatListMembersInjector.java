/*
 * Dagger members injector for ChatTabContainer. It keeps one provider per dependency, and on
 * injectMembers it takes a value from each and writes it straight into the container's matching
 * field through the static inject helpers. The helpers are public and static so generated
 * components can set a single field without building an injector, and create is the factory those
 * components call.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatListMembersInjector implements MembersInjector<ChatTabContainer> {
  private final Provider<FeatureToggleManager> prefsProvider;
  private final Provider<FriendsModule> friendsModuleProvider;
  private final Provider<ChatTabPresenter> presenterProvider;
  /**
   * Although it is named for a data bus, it supplies the PresenterScope, which injectDataBus
   * stores in the container's scope field.
   */
  private final Provider<PresenterScope> dataBusProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ChatListMembersInjector(Provider<FeatureToggleManager> prefsProvider, Provider<FriendsModule> friendsModuleProvider, Provider<ChatTabPresenter> presenterProvider, Provider<PresenterScope> dataBusProvider, Provider<UserInfo> userInfoProvider) {
    this.prefsProvider = prefsProvider;
    this.friendsModuleProvider = friendsModuleProvider;
    this.presenterProvider = presenterProvider;
    this.dataBusProvider = dataBusProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<ChatTabContainer> create(Provider<FeatureToggleManager> prefsProvider, Provider<FriendsModule> friendsModuleProvider, Provider<ChatTabPresenter> presenterProvider, Provider<PresenterScope> dataBusProvider, Provider<UserInfo> userInfoProvider) {
    return new ChatListMembersInjector(prefsProvider, friendsModuleProvider, presenterProvider, dataBusProvider, userInfoProvider);
  }

  /**
   * Calls get on each provider once per injection, in a fixed order, so a provider that is not
   * scoped gives each container a fresh instance. The fields are assigned directly, so they must
   * stay visible to this package.
   */
  @Override
  public void injectMembers(ChatTabContainer instance) {
    injectPrefs(instance, prefsProvider.get());
    injectFriendsModule(instance, friendsModuleProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectDataBus(instance, dataBusProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectPrefs(ChatTabContainer instance, FeatureToggleManager prefs) {
    instance.featureToggleManager = prefs;
  }

  public static void injectFriendsModule(ChatTabContainer instance,
      FriendsModule friendsModule) {
    instance.friendsModule = friendsModule;
  }

  public static void injectPresenter(ChatTabContainer instance,
      ChatTabPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataBus(ChatTabContainer instance, PresenterScope dataBus) {
    instance.scope = dataBus;
  }

  public static void injectUserInfo(ChatTabContainer instance,
      UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectNavigator(ChatTabContainer instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
