/*
 * Sets the six dependency fields of a CaptchaView from six providers. The constructor or create()
 * only stores the providers. injectMembers() then calls get() on each one and writes the result
 * through the matching static setter, which other code may also call directly when it already
 * holds a value. The setters assign non-private fields of CaptchaView, so the view's field names
 * and this class must change together.
 */
package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of CaptchaView: sets its injected fields.
 */
public final class CaptchaViewMembersInjector implements MembersInjector<CaptchaView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<CaptchaPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<CaptchaTracker> trackerProvider;

  public CaptchaViewMembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<CaptchaPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<CaptchaTracker> trackerProvider) {
    this.activityProvider = activityProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Static factory that only wraps the constructor. It calls no provider, so nothing is resolved
   * until injectMembers runs.
   */
  public static MembersInjector<CaptchaView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<CaptchaPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<CaptchaTracker> trackerProvider) {
    return new CaptchaViewMembersInjector(activityProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackerProvider);
  }

  @Override
  public void injectMembers(CaptchaView instance) {
    injectActivity(instance, activityProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectActivity(CaptchaView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * Field names differ from the types here: the LoadingOverlay goes into progress, the
   * PresenterScope into scope, and the CaptchaTracker into trackingSession.
   */
  public static void injectLoadingOverlay(CaptchaView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectNavigator(CaptchaView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(CaptchaView instance, CaptchaPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(CaptchaView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTracker(CaptchaView instance, CaptchaTracker trackingSession) {
    instance.trackingSession = trackingSession;
  }
}
