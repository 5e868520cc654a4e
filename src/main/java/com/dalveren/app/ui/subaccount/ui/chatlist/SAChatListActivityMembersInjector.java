/*
 * Assigns five dependencies to an existing SAChatListActivity through Dagger's MembersInjector: a
 * FeatureToggleManager, a LoginSessionManager, a DistributionStatusPresenter, a Navigator and the
 * UserInfo. Providers are kept from construction and resolved only inside injectMembers. Each call
 * makes one get per provider and passes each value to a static setter that writes one activity
 * field.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatListActivityMembersInjector implements MembersInjector<SAChatListActivity> {
  /**
   * Supplies the value that the activity stores as appPreferences.
   */
  private final Provider<FeatureToggleManager> managerProvider;
  private final Provider<LoginSessionManager> manager2Provider;
  private final Provider<DistributionStatusPresenter> presenterProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public SAChatListActivityMembersInjector(Provider<FeatureToggleManager> managerProvider, Provider<LoginSessionManager> manager2Provider, Provider<DistributionStatusPresenter> presenterProvider, Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    this.managerProvider = managerProvider;
    this.manager2Provider = manager2Provider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<SAChatListActivity> create(Provider<FeatureToggleManager> managerProvider, Provider<LoginSessionManager> manager2Provider, Provider<DistributionStatusPresenter> presenterProvider, Provider<Navigator> navigatorProvider, Provider<UserInfo> userInfoProvider) {
    return new SAChatListActivityMembersInjector(managerProvider, manager2Provider, presenterProvider, navigatorProvider, userInfoProvider);
  }

  /**
   * Fields are filled in declaration order. If a provider throws, the fields before it are already
   * set and the rest keep their old values.
   */
  @Override
  public void injectMembers(SAChatListActivity instance) {
    injectEventHelper(instance, managerProvider.get());
    injectUserManager(instance, manager2Provider.get());
    injectPresenter(instance, presenterProvider.get());
    injectChatUtils(instance, navigatorProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  /**
   * Writes the FeatureToggleManager to the activity's appPreferences field.
   */
  public static void injectEventHelper(SAChatListActivity instance, FeatureToggleManager manager) {
    instance.appPreferences = manager;
  }

  /**
   * Writes the LoginSessionManager to the loginManager field.
   */
  public static void injectUserManager(SAChatListActivity instance, LoginSessionManager manager) {
    instance.loginManager = manager;
  }

  /**
   * The presenter is fetched from its provider each time injection runs, so whether activities
   * share one presenter follows that provider's scope.
   */
  public static void injectPresenter(
      SAChatListActivity instance, DistributionStatusPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectChatUtils(SAChatListActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectUserInfo(SAChatListActivity instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
