package com.dalveren.app.ui.setting.account;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of AccountView: sets its injected fields.
 */
public final class AccountViewMembersInjector implements MembersInjector<AccountView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<AccountPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<UserInfo> userInfoProvider;

  public AccountViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<AccountPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<AccountView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<AccountPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
    return new AccountViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, scopeProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(AccountView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(AccountView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(AccountView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(AccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(AccountView instance, AccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectScope(AccountView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectUserInfo(AccountView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
