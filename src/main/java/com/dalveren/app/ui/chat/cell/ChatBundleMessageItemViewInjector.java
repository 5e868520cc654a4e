package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * Static setter that assigns ChatBundleMessageItemView's uiEventBus field directly.
 */
public final class ChatBundleMessageItemViewInjector implements
    MembersInjector<ChatBundleMessageItemView> {
  public static void injectSettings(ChatBundleMessageItemView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
