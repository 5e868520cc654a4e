package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * Static setter for eventBusProvider, which expandTranslation posts through.
 */
public final class ChatTextItemViewInjector implements MembersInjector<ChatTextItemView> {
  public static void injectSettings(ChatTextItemView instance,
      EventBusHelper eventBusProvider) {
    instance.eventBusProvider = eventBusProvider;
  }
}
