/*
 * Sets the activity, TagListPresenter and scope fields of a FzLoggerView from Dagger providers,
 * using one provider value per field each time injectMembers runs. The static setters let a
 * component set a single field alone.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger;

import android.app.Activity;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of FzLoggerView: sets its injected fields.
 */
public final class FzLoggerViewMembersInjector implements MembersInjector<FzLoggerView> {
  /**
   * Providers are kept rather than values, so each injection gets whatever the provider returns at
   * that moment.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<TagListPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public FzLoggerViewMembersInjector(Provider<Activity> activityProvider, Provider<TagListPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<FzLoggerView> create(Provider<Activity> activityProvider, Provider<TagListPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new FzLoggerViewMembersInjector(activityProvider, presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(FzLoggerView instance) {
    // The order is activity, presenter, scope; an exception from one provider leaves the fields
    // after it unset.
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectActivity(FzLoggerView instance, Activity mActivity) {
    // The field is assigned directly, so it cannot be private.
    instance.mActivity = mActivity;
  }

  public static void injectPresenter(FzLoggerView instance, TagListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectScope(FzLoggerView instance, PresenterScope mScope) {
    instance.mScope = mScope;
  }
}
