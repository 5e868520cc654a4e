package com.dalveren.app.ui.image.crop;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters that write dependencies straight into CropFragment fields; each call overwrites
 * any earlier value.
 */
public final class CropFragmentMembersInjector implements MembersInjector<CropFragment> {
  private final Provider<PresenterScope> appUtilsProvider;
  private final Provider<Presenter> presenterProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> helperProvider;

  public CropFragmentMembersInjector(Provider<PresenterScope> appUtilsProvider, Provider<Presenter> presenterProvider, Provider<Navigator> navigatorProvider, Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<LoadingOverlay> helperProvider) {
    this.appUtilsProvider = appUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<CropFragment> create(Provider<PresenterScope> appUtilsProvider, Provider<Presenter> presenterProvider, Provider<Navigator> navigatorProvider, Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<LoadingOverlay> helperProvider) {
    return new CropFragmentMembersInjector(appUtilsProvider, presenterProvider, navigatorProvider, actionBarProvider, activityProvider, helperProvider);
  }

  @Override
  public void injectMembers(CropFragment instance) {
    injectAppUtils(instance, appUtilsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectActionBar(instance, actionBarProvider.get());
    injectActivity(instance, activityProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectAppUtils(CropFragment target, PresenterScope appUtils) {
    // The PresenterScope is stored in the scope field.
    target.scope = appUtils;
  }

  public static void injectPresenter(CropFragment target, Presenter presenter) {
    target.presenter = presenter;
  }

  public static void injectNavigator(CropFragment target, Navigator navigator) {
    target.navigator = navigator;
  }

  public static void injectActionBar(CropFragment target, ActionBarController actionBar) {
    target.actionBar = actionBar;
  }

  public static void injectActivity(CropFragment target, Activity activity) {
    target.activity = activity;
  }

  public static void injectHelper(CropFragment target, LoadingOverlay helper) {
    // The LoadingOverlay is stored as progressIndicator.
    target.progressIndicator = helper;
  }
}
