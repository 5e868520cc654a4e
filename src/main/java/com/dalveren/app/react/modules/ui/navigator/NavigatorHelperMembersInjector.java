package com.dalveren.app.react.modules.ui.navigator;

import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.redirect.RedirectHelper;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

/** Fills NavigatorHelper's lazy fields; each field is made on its first get(). */
public final class NavigatorHelperMembersInjector implements MembersInjector<NavigatorHelper> {
  private final Provider<RedirectHelper> redirectHelperProvider;
  private final Provider<AppSessionManager> sessionManagerProvider;
  private final Provider<Navigator> navigatorProvider;

  public NavigatorHelperMembersInjector(Provider<RedirectHelper> redirectHelperProvider, Provider<AppSessionManager> sessionManagerProvider, Provider<Navigator> navigatorProvider) {
    this.redirectHelperProvider = redirectHelperProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<NavigatorHelper> create(Provider<RedirectHelper> redirectHelperProvider, Provider<AppSessionManager> sessionManagerProvider, Provider<Navigator> navigatorProvider) {
    return new NavigatorHelperMembersInjector(redirectHelperProvider, sessionManagerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(NavigatorHelper instance) {
    injectRedirectHelper(instance, DoubleCheck.lazy(redirectHelperProvider));
    injectSessionManager(instance, DoubleCheck.lazy(sessionManagerProvider));
    injectNavigator(instance, DoubleCheck.lazy(navigatorProvider));
  }

  public static void injectRedirectHelper(NavigatorHelper instance, Lazy<RedirectHelper> redirectHelper) {
    instance.redirectHelper = redirectHelper;
  }

  public static void injectSessionManager(NavigatorHelper instance, Lazy<AppSessionManager> sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNavigator(NavigatorHelper instance, Lazy<Navigator> navigator) {
    instance.navigator = navigator;
  }
}
