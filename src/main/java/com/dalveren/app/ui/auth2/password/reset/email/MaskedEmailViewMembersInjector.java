package com.dalveren.app.ui.auth2.password.reset.email;

import android.app.Activity;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of MaskedEmailView: sets its injected fields.
 */
public final class MaskedEmailViewMembersInjector implements MembersInjector<MaskedEmailView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<PresenterScope> presenterScopeProvider;

  public MaskedEmailViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<PresenterScope> presenterScopeProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterScopeProvider = presenterScopeProvider;
  }

  public static MembersInjector<MaskedEmailView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<PresenterScope> presenterScopeProvider) {
    return new MaskedEmailViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterScopeProvider);
  }

  @Override
  public void injectMembers(MaskedEmailView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
  }

  public static void injectActivity(MaskedEmailView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectLoadingOverlay(MaskedEmailView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(MaskedEmailView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenterScope(MaskedEmailView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
