package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * Assigns the three dependencies straight into ChatOptionsView fields. chatComponent must be set
 * before any grid click, because onItemClick sends through it.
 */
public final class ChatOptionsViewInjector implements dagger.b<ChatOptionsView> {
  public static void injectUserSettings(ChatOptionsView instance, FeatureToggleManager userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectSettingConfigStore(ChatOptionsView instance,
      SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectChatComponent(ChatOptionsView instance, EventBusHelper chatComponent) {
    instance.chatComponent = chatComponent;
  }
}
