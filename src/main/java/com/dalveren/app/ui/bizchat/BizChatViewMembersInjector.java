package com.dalveren.app.ui.bizchat;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.FabricClient;

/**
 * Static setters that write straight into BizChatView fields; a later call overwrites an earlier
 * one.
 */
public final class BizChatViewMembersInjector implements dagger.b<BizChatView> {

  public static void injectDataStore(BizChatView instance, ForbiddenZoneStore dataStore) {
    instance.dataStore = dataStore;
  }

  public static void injectActionBarController(
      BizChatView instance, ActionBarController actionBarController) {
    instance.actionBarController = actionBarController;
  }

  public static void injectActivity(BizChatView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * Stores the FabricClient in the localeHelper field.
   */
  public static void injectLocaleHelper(BizChatView instance, FabricClient localeHelper) {
    instance.localeHelper = localeHelper;
  }

  public static void injectPresenter(BizChatView instance, BizChatPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the LoadingOverlay in the progress field.
   */
  public static void injectCommonActivityHelper(BizChatView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  /**
   * Stores the PresenterScope in the presenterScope field.
   */
  public static void injectUtilityHelper(BizChatView instance, PresenterScope presenterScope) {
    instance.presenterScope = presenterScope;
  }

  public static void injectUserInfo(BizChatView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
