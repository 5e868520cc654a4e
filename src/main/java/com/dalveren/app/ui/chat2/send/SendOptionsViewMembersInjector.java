package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;

import dagger.MembersInjector;

/**
 * Dagger injector that writes fields directly. Those fields must stay non-private and in this
 * package.
 */
public final class SendOptionsViewMembersInjector implements MembersInjector<SendOptionsView> {
  public static void injectFeatureFlags(SendOptionsView instance, FeatureToggleManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectChatPermissions(SendOptionsView instance,
      RnBundleFeatureFlags chatPermissions) {
    instance.chatPermissions = chatPermissions;
  }

  public static void injectSettingConfigStore(SendOptionsView instance,
      SettingConfigStore settingConfigStore) {
    instance.settingConfigStore = settingConfigStore;
  }

  public static void injectChatSession(SendOptionsView instance, EventBusHelper chatSession) {
    instance.chatSession = chatSession;
  }
}
