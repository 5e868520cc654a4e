package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.app.Activity;

import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns dependencies directly to SAChatListView fields without checks. injectErrorHandler sets
 * mProgress, injectSessionHelper sets mScope, and injectEventHelper sets featureToggleManager.
 */
public final class SAChatListBaseViewMembersInjector implements MembersInjector<SAChatListView> {
  private final Provider<FeatureToggleManager> managerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<LoginSessionManager> manager2Provider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoadingOverlay> overlayProvider;
  private final Provider<PresenterScope> scopeProvider;

  public SAChatListBaseViewMembersInjector(Provider<FeatureToggleManager> managerProvider, Provider<Activity> activityProvider, Provider<LoginSessionManager> manager2Provider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> overlayProvider, Provider<PresenterScope> scopeProvider) {
    this.managerProvider = managerProvider;
    this.activityProvider = activityProvider;
    this.manager2Provider = manager2Provider;
    this.navigatorProvider = navigatorProvider;
    this.overlayProvider = overlayProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<SAChatListView> create(Provider<FeatureToggleManager> managerProvider, Provider<Activity> activityProvider, Provider<LoginSessionManager> manager2Provider, Provider<Navigator> navigatorProvider, Provider<LoadingOverlay> overlayProvider, Provider<PresenterScope> scopeProvider) {
    return new SAChatListBaseViewMembersInjector(managerProvider, activityProvider, manager2Provider, navigatorProvider, overlayProvider, scopeProvider);
  }

  @Override
  public void injectMembers(SAChatListView instance) {
    injectEventHelper(instance, managerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectUserManager(instance, manager2Provider.get());
    injectChatUtils(instance, navigatorProvider.get());
    injectErrorHandler(instance, overlayProvider.get());
    injectSessionHelper(instance, scopeProvider.get());
  }

  public static void injectEventHelper(SAChatListView instance, FeatureToggleManager manager) {
    instance.featureToggleManager = manager;
  }

  public static void injectActivity(SAChatListView instance, Activity activity) {
    instance.mActivity = activity;
  }

  public static void injectUserManager(SAChatListView instance, LoginSessionManager manager) {
    instance.mLoginManger = manager;
  }

  public static void injectChatUtils(SAChatListView instance, Navigator navigator) {
    instance.mNavigator = navigator;
  }

  public static void injectErrorHandler(SAChatListView instance, LoadingOverlay overlay) {
    instance.mProgress = overlay;
  }

  public static void injectSessionHelper(SAChatListView instance, PresenterScope scope) {
    instance.mScope = scope;
  }
}
