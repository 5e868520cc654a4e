/*
 * Fills the five injected fields of an AutoReplySettingView from Dagger providers. create or the
 * constructor captures one provider per field. injectMembers asks each provider for an instance
 * and assigns it through the matching static method. That method writes the package-visible field
 * directly.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;
import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

public final class AutoReplySettingView_MembersInjector implements MembersInjector<AutoReplySettingView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<AutoReplySettingPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingHelperProvider;
  private final Provider<PresenterScope> navigatorProvider;

  public AutoReplySettingView_MembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<AutoReplySettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingHelperProvider, Provider<PresenterScope> navigatorProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.loadingHelperProvider = loadingHelperProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AutoReplySettingView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider, Provider<AutoReplySettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingHelperProvider, Provider<PresenterScope> navigatorProvider) {
    return new AutoReplySettingView_MembersInjector(actionBarProvider, activityProvider, presenterProvider, loadingHelperProvider, navigatorProvider);
  }

  /**
   * Every call asks all five providers again, so whether the view gets shared or fresh objects
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(AutoReplySettingView instance) {
    // Fields are set in a fixed order: action bar, activity, presenter, loading overlay,
    // navigator; none of them is read here, so the order does not change the result.
    injectActionBar(instance, actionBarProvider.get());
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingHelper(instance, loadingHelperProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Each static setter assigns one field with no null check, so a null argument is stored as is
   * and can be used to set a single field alone.
   */
  public static void injectActionBar(AutoReplySettingView instance, ActionBarController arg1) {
    instance.actionBar = arg1;
  }

  public static void injectActivity(AutoReplySettingView instance, Activity arg1) {
    instance.activity = arg1;
  }

  public static void injectPresenter(AutoReplySettingView instance, AutoReplySettingPresenter arg1) {
    instance.presenter = arg1;
  }

  public static void injectLoadingHelper(AutoReplySettingView instance, LoadingOverlay arg1) {
    instance.loadingHelper = arg1;
  }

  public static void injectNavigator(AutoReplySettingView instance, PresenterScope arg1) {
    instance.navigator = arg1;
  }
}
