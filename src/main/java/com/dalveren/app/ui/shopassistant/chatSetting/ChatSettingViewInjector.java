package com.dalveren.app.ui.shopassistant.chatSetting;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters for ChatSettingView's package-private injected fields.
 */
public final class ChatSettingViewInjector implements MembersInjector<ChatSettingView> {
  public static void injectActivity(ChatSettingView instance, Activity activity) {
    // The activity set here is the one closeWithSave finishes.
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
