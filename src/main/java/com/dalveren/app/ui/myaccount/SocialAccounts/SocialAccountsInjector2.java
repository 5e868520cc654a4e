/*
 * Sets the five dependency fields of a SocialAccountsView, drawing each value from its own
 * javax.inject Provider, as a Dagger MembersInjector. The providers are held from construction and
 * read only when injectMembers runs, which hands each value to a static inject method that assigns
 * one field directly.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class SocialAccountsInjector2 implements MembersInjector<SocialAccountsView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<SocialAccountsPresenter> presenterProvider;
  private final Provider<LoadingOverlay> progressProvider;
  private final Provider<PresenterScope> scopeProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector resolves no
   * dependency.
   */
  public SocialAccountsInjector2(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<SocialAccountsPresenter> presenterProvider, Provider<LoadingOverlay> progressProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.progressProvider = progressProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Static factory that only forwards to the constructor and hands back the result typed as a
   * MembersInjector.
   */
  public static MembersInjector<SocialAccountsView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<SocialAccountsPresenter> presenterProvider, Provider<LoadingOverlay> progressProvider, Provider<PresenterScope> scopeProvider) {
    return new SocialAccountsInjector2(activityProvider, navigatorProvider, presenterProvider, progressProvider, scopeProvider);
  }

  @Override
  public void injectMembers(SocialAccountsView instance) {
    // Each call asks every provider for a value exactly once, in this order; whether the next
    // injection gets the same instance depends on how that provider is scoped.
    injectActivity(instance, activityProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectProgress(instance, progressProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  /**
   * These static setters let a caller fill one field with a known value without any provider; the
   * value is assigned as given, null included.
   */
  public static void injectActivity(SocialAccountsView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectNavigator(SocialAccountsView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SocialAccountsView instance, SocialAccountsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectProgress(SocialAccountsView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectScope(SocialAccountsView instance, PresenterScope scope) {
    instance.scope = scope;
  }
}
