package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.app.Activity;

import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Assigns dependencies directly to SAChatListView fields without checks. injectErrorHandler sets
 * mProgress, injectSessionHelper sets mScope, and injectEventHelper sets featureToggleManager.
 */
public final class SAChatListBaseViewMembersInjector implements MembersInjector<SAChatListView> {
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
