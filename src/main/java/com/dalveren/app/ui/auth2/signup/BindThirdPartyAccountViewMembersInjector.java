package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of BindThirdPartyAccountView: sets its injected fields.
 */
public final class BindThirdPartyAccountViewMembersInjector implements MembersInjector<BindThirdPartyAccountView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<BindThirdPartyAccountPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public BindThirdPartyAccountViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<BindThirdPartyAccountPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<BindThirdPartyAccountView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<BindThirdPartyAccountPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new BindThirdPartyAccountViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(BindThirdPartyAccountView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectActivity(BindThirdPartyAccountView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(BindThirdPartyAccountView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(BindThirdPartyAccountView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(BindThirdPartyAccountView instance, BindThirdPartyAccountPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(BindThirdPartyAccountView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
