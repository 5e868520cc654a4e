package com.dalveren.app.web2;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector of WebPageView: sets its injected fields.
 */
public final class WebPageViewMembersInjector implements MembersInjector<WebPageView> {
  private final Provider<Activity> activityProvider;
  private final Provider<WebPagePresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<UserInfo> userInfoProvider;

  public WebPageViewMembersInjector(Provider<Activity> activityProvider, Provider<WebPagePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<WebPageView> create(Provider<Activity> activityProvider, Provider<WebPagePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    return new WebPageViewMembersInjector(activityProvider, presenterProvider, presenterScopeProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(WebPageView instance) {
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(WebPageView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectPresenter(WebPageView instance, WebPagePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(WebPageView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectUserInfo(WebPageView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
