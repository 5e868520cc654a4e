/*
 * Dagger members injector for ChatAgentPromptView that puts the EventBusHelper from its provider
 * into the view's uiEventBus field. injectMembers fetches a value with get on every call and
 * passes it to the static injectSettings, which can also be called directly.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatCellSettingsInjector implements MembersInjector<ChatAgentPromptView> {
  private final Provider<EventBusHelper> settingsProvider;

  public ChatCellSettingsInjector(Provider<EventBusHelper> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ChatAgentPromptView> create(Provider<EventBusHelper> settingsProvider) {
    return new ChatCellSettingsInjector(settingsProvider);
  }

  @Override
  public void injectMembers(ChatAgentPromptView instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(ChatAgentPromptView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
