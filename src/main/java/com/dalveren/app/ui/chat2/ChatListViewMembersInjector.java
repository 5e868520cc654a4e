package com.dalveren.app.ui.chat2;

import android.app.Activity;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters write straight to package-private fields of ChatListView2, so those fields cannot
 * be made private.
 */
public final class ChatListViewMembersInjector
    implements MembersInjector<ChatListView2> {

  /**
   * localStore is assigned but never read in ChatListView2.
   */
  public static void injectLocalStore(ChatListView2 instance, FeatureToggleManager localStore) {
    instance.localStore = localStore;
  }

  public static void injectActivity(ChatListView2 instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUserManager(ChatListView2 instance, LoginSessionManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAppHelper(ChatListView2 instance, Navigator appHelper) {
    instance.appHelper = appHelper;
  }

  public static void injectChatPresenter(ChatListView2 instance, ChatListPresenter chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void injectLifecycleHelper(ChatListView2 instance, LoadingOverlay lifecycleHelper) {
    instance.lifecycleHelper = lifecycleHelper;
  }

  public static void injectEventBus(ChatListView2 instance, PresenterScope eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectChatStore(ChatListView2 instance, UiStatusStore chatStore) {
    instance.chatStore = chatStore;
  }

  public static void injectSettingConfigStore(ChatListView2 instance, SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }
}
