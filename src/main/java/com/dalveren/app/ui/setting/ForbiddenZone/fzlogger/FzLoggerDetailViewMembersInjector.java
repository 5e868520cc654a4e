/*
 * Sets the activity, presenter and scope fields of a LogDetailView from Dagger providers.
 * injectMembers asks each provider once per call and passes the value to a static setter. Those
 * setters can also set one field on their own.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of LogDetailView: sets its injected fields.
 */
public final class FzLoggerDetailViewMembersInjector implements MembersInjector<LogDetailView> {
  /**
   * Providers are stored instead of values, so each injection gets whatever they return at that
   * time.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<LogDetailPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public FzLoggerDetailViewMembersInjector(Provider<Activity> activityProvider, Provider<LogDetailPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<LogDetailView> create(Provider<Activity> activityProvider, Provider<LogDetailPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new FzLoggerDetailViewMembersInjector(activityProvider, presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(LogDetailView instance) {
    // The order is activity first, then presenter, then scope; if a provider throws, the later
    // fields stay unset.
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectActivity(LogDetailView instance, Activity mActivity) {
    // The field is assigned directly, so it must be visible from this package.
    instance.mActivity = mActivity;
  }

  public static void injectPresenter(LogDetailView instance, LogDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectScope(LogDetailView instance, PresenterScope mScope) {
    instance.mScope = mScope;
  }
}
