/*
 * Dagger member injector for ChatSettingView. On each call, injectMembers asks each of the five
 * providers for an instance. It writes each one into the view's package-private field of the same
 * role: activity, analytics (a Navigator), presenter, loadingDialog and presenterBinder. The
 * static inject methods set one field each, so a single field can be filled without the others.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class ChatSettingViewInjector implements MembersInjector<ChatSettingView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> analyticsProvider;
  private final Provider<ChatSettingPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingDialogProvider;
  private final Provider<PresenterScope> presenterBinderProvider;

  public ChatSettingViewInjector(Provider<Activity> activityProvider, Provider<Navigator> analyticsProvider, Provider<ChatSettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> presenterBinderProvider) {
    this.activityProvider = activityProvider;
    this.analyticsProvider = analyticsProvider;
    this.presenterProvider = presenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
    this.presenterBinderProvider = presenterBinderProvider;
  }

  /**
   * Same as calling the constructor; offered as a static factory.
   */
  public static MembersInjector<ChatSettingView> create(Provider<Activity> activityProvider, Provider<Navigator> analyticsProvider, Provider<ChatSettingPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> presenterBinderProvider) {
    return new ChatSettingViewInjector(activityProvider, analyticsProvider, presenterProvider, loadingDialogProvider, presenterBinderProvider);
  }

  @Override
  public void injectMembers(ChatSettingView instance) {
    // Each provider is asked anew on every call; whether the instance is new or shared depends on
    // the provider's scope, and this class caches nothing.
    injectActivity(instance, activityProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
    injectPresenterBinder(instance, presenterBinderProvider.get());
  }

  public static void injectActivity(ChatSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectAnalytics(ChatSettingView instance, Navigator analytics) {
    instance.analytics = analytics;
  }

  public static void injectPresenter(ChatSettingView instance, ChatSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLoadingDialog(ChatSettingView instance, LoadingOverlay loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }

  public static void injectPresenterBinder(ChatSettingView instance, PresenterScope presenterBinder) {
    instance.presenterBinder = presenterBinder;
  }
}
