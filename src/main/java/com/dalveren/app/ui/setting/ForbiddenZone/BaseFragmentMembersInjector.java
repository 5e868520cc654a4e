/*
 * Fills the three injected fields of a DataStoreInspectorView (activity, presenter and scope) from
 * Dagger providers. A component gets an injector through create, then injectMembers pulls one
 * value from each provider and hands it to the matching static setter. A component can also call
 * those setters one at a time to set a single field.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of DataStoreInspectorView: sets its injected fields.
 */
public final class BaseFragmentMembersInjector implements MembersInjector<DataStoreInspectorView> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<DataStoreInspectorPresenter> presenterProvider;
  private final Provider<PresenterScope> scopeProvider;

  public BaseFragmentMembersInjector(Provider<Activity> activityProvider, Provider<DataStoreInspectorPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.presenterProvider = presenterProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<DataStoreInspectorView> create(Provider<Activity> activityProvider, Provider<DataStoreInspectorPresenter> presenterProvider, Provider<PresenterScope> scopeProvider) {
    return new BaseFragmentMembersInjector(activityProvider, presenterProvider, scopeProvider);
  }

  @Override
  public void injectMembers(DataStoreInspectorView instance) {
    injectActivity(instance, activityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectActivity(DataStoreInspectorView instance, Activity mActivity) {
    // The field is written directly, so it must be visible from this package.
    instance.mActivity = mActivity;
  }

  public static void injectPresenter(DataStoreInspectorView instance, DataStoreInspectorPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectScope(DataStoreInspectorView instance, PresenterScope mScope) {
    instance.mScope = mScope;
  }
}
