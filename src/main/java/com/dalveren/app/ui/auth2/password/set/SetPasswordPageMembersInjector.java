package com.dalveren.app.ui.auth2.password.set;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.SetPasswordTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into the view's fields. Each field stays null
 * until its setter is called.
 */
public final class SetPasswordPageMembersInjector
  implements MembersInjector<SetPasswordView>
{
  private final Provider<Activity> activityProvider;
  private final Provider<PresenterScope> appUtilProvider;
  private final Provider<SetPasswordPresenter> presenterProvider;
  private final Provider<SetPasswordTracker> trackerProvider;
  private final Provider<LoadingOverlay> uiHelperProvider;
  private final Provider<Navigator> utilHelperProvider;

  public SetPasswordPageMembersInjector(Provider<Activity> activityProvider, Provider<PresenterScope> appUtilProvider, Provider<SetPasswordPresenter> presenterProvider, Provider<SetPasswordTracker> trackerProvider, Provider<LoadingOverlay> uiHelperProvider, Provider<Navigator> utilHelperProvider) {
    this.activityProvider = activityProvider;
    this.appUtilProvider = appUtilProvider;
    this.presenterProvider = presenterProvider;
    this.trackerProvider = trackerProvider;
    this.uiHelperProvider = uiHelperProvider;
    this.utilHelperProvider = utilHelperProvider;
  }

  public static MembersInjector<SetPasswordView> create(Provider<Activity> activityProvider, Provider<PresenterScope> appUtilProvider, Provider<SetPasswordPresenter> presenterProvider, Provider<SetPasswordTracker> trackerProvider, Provider<LoadingOverlay> uiHelperProvider, Provider<Navigator> utilHelperProvider) {
    return new SetPasswordPageMembersInjector(activityProvider, appUtilProvider, presenterProvider, trackerProvider, uiHelperProvider, utilHelperProvider);
  }

  @Override
  public void injectMembers(SetPasswordView instance) {
    injectActivity(instance, activityProvider.get());
    injectAppUtil(instance, appUtilProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectUiHelper(instance, uiHelperProvider.get());
    injectUtilHelper(instance, utilHelperProvider.get());
  }

  public static void injectActivity(SetPasswordView view, Activity activity)
  {
    view.activity = activity;
  }
  
  /**
   * The method names differ from the fields they set: injectAppUtil sets scope and
   * injectUtilHelper sets navigator.
   */
  public static void injectAppUtil(SetPasswordView view, PresenterScope scope)
  {
    view.scope = scope;
  }
  
  public static void injectPresenter(SetPasswordView view, SetPasswordPresenter presenter)
  {
    view.presenter = presenter;
  }
  
  public static void injectTracker(SetPasswordView view, SetPasswordTracker tracker)
  {
    view.trackingSession = tracker;
  }
  
  public static void injectUiHelper(SetPasswordView view, LoadingOverlay progress)
  {
    view.progress = progress;
  }
  
  public static void injectUtilHelper(SetPasswordView view, Navigator navigator)
  {
    view.navigator = navigator;
  }
}
