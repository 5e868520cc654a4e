package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of DelinkPhoneView: sets its injected fields.
 */
public final class DelinkPhoneViewMembersInjector implements MembersInjector<DelinkPhoneView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ReclaimPhoneFailurePresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public DelinkPhoneViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ReclaimPhoneFailurePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<DelinkPhoneView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<ReclaimPhoneFailurePresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new DelinkPhoneViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(DelinkPhoneView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectActivity(DelinkPhoneView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(DelinkPhoneView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(DelinkPhoneView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(DelinkPhoneView instance, ReclaimPhoneFailurePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(DelinkPhoneView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
