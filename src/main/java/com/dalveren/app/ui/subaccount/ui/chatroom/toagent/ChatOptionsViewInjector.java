package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import com.dalveren.app.util.EventBusHelper;

public final class ChatOptionsViewInjector implements dagger.b<ChatOptionsView> {
  /**
   * Must run before any grid click, since onItemClick uses component.
   */
  public static void injectComponent(ChatOptionsView instance, EventBusHelper component) {
    instance.component = component;
  }
}
