package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class BaseFragmentMembersInjector
    implements MembersInjector<DataStoreInspectorView> {
  private final Provider<DataStoreInspectorPresenter> helperProvider;
  private final Provider<PresenterScope> utilProvider;
  private final Provider<Activity> activityProvider;

  public BaseFragmentMembersInjector(Provider<DataStoreInspectorPresenter> helperProvider, Provider<PresenterScope> utilProvider, Provider<Activity> activityProvider) {
    this.helperProvider = helperProvider;
    this.utilProvider = utilProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<DataStoreInspectorView> create(Provider<DataStoreInspectorPresenter> helperProvider, Provider<PresenterScope> utilProvider, Provider<Activity> activityProvider) {
    return new BaseFragmentMembersInjector(helperProvider, utilProvider, activityProvider);
  }

  @Override
  public void injectMembers(DataStoreInspectorView instance) {
    injectHelper(instance, helperProvider.get());
    injectUtil(instance, utilProvider.get());
    injectActivity(instance, activityProvider.get());
  }


  public static void injectHelper(
      DataStoreInspectorView instance, DataStoreInspectorPresenter value) {
    instance.mPresenter = value;
  }

  public static void injectUtil(
      DataStoreInspectorView instance, PresenterScope value) {
    instance.mScope = value;
  }

  public static void injectActivity(
      DataStoreInspectorView instance, Activity value) {
    instance.mActivity = value;
  }
}
