/*
 * Dagger members injector for ChatOptionsView. injectMembers takes one instance from each provider
 * and assigns it to the view's package-visible fields: feature toggles first, then the settings
 * store, then the event bus helper. The static inject methods make the same assignments one field
 * at a time, so a component can fill a view it did not construct.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;

public final class ChatOptionsViewInjector implements MembersInjector<ChatOptionsView> {
  private final Provider<FeatureToggleManager> userSettingsProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<EventBusHelper> chatComponentProvider;

  public ChatOptionsViewInjector(Provider<FeatureToggleManager> userSettingsProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<EventBusHelper> chatComponentProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.chatComponentProvider = chatComponentProvider;
  }

  public static MembersInjector<ChatOptionsView> create(Provider<FeatureToggleManager> userSettingsProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<EventBusHelper> chatComponentProvider) {
    return new ChatOptionsViewInjector(userSettingsProvider, settingConfigStoreProvider, chatComponentProvider);
  }

  @Override
  public void injectMembers(ChatOptionsView instance) {
    injectUserSettings(instance, userSettingsProvider.get());
    injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    // onItemClick reads chatComponent on every tap, so injection must finish before the grid can
    // be tapped. A missing value shows up as a NullPointerException on the first tap.
    injectChatComponent(instance, chatComponentProvider.get());
  }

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
