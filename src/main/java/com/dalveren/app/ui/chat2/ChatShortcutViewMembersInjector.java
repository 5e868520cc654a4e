package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters write straight to package-private fields of ChatShortcutView2, so those fields
 * cannot be made private.
 */
public final class ChatShortcutViewMembersInjector
    implements MembersInjector<ChatShortcutView2> {

  /**
   * activity is assigned but never read in ChatShortcutView2.
   */
  public static void injectActivity(ChatShortcutView2 instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectSettingConfigStore(ChatShortcutView2 instance,
                       SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectPresenter(ChatShortcutView2 instance, MessageShortcutPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLifecycleHelper(ChatShortcutView2 instance,
      LoadingOverlay lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectEventBus(ChatShortcutView2 instance, PresenterScope eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectAppHelper(ChatShortcutView2 instance, Navigator appHelper) {
    instance.appHelper = appHelper;
  }
}
