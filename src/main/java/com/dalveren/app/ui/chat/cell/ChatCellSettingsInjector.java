package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * Static setter that assigns ChatAgentPromptView's uiEventBus field directly.
 */
public final class ChatCellSettingsInjector implements MembersInjector<ChatAgentPromptView> {
  public static void injectSettings(ChatAgentPromptView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
