package com.dalveren.app.ui.shopassistant.shopSetting;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

/**
 * Sets each injected field of AutoReplySettingView. Those fields must stay non-private for this to
 * compile.
 */
public final class AutoReplySettingView_MembersInjector implements dagger.b<AutoReplySettingView> {
  public static void injectActionBar(AutoReplySettingView instance, ActionBarController arg1) {
    instance.actionBar = arg1;
  }

  public static void injectActivity(AutoReplySettingView instance, Activity arg1) {
    instance.activity = arg1;
  }

  public static void injectPresenter(AutoReplySettingView instance, AutoReplySettingPresenter arg1) {
    instance.presenter = arg1;
  }

  public static void injectLoadingHelper(AutoReplySettingView instance, LoadingOverlay arg1) {
    instance.loadingHelper = arg1;
  }

  public static void injectNavigator(AutoReplySettingView instance, PresenterScope arg1) {
    instance.navigator = arg1;
  }
}
