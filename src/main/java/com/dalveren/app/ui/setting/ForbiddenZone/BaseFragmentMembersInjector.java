package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for injection; each assigns directly, and a later call replaces the earlier
 * value.
 */
public final class BaseFragmentMembersInjector
    implements MembersInjector<DataStoreInspectorView> {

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
