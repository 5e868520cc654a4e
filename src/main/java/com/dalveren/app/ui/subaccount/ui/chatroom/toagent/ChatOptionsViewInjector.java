/*
 * A Dagger members injector that takes an event bus helper from its provider for each view and
 * assigns it to that view's component field.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;

public final class ChatOptionsViewInjector implements MembersInjector<ChatOptionsView> {
  private final Provider<EventBusHelper> componentProvider;

  public ChatOptionsViewInjector(Provider<EventBusHelper> componentProvider) {
    this.componentProvider = componentProvider;
  }

  public static MembersInjector<ChatOptionsView> create(Provider<EventBusHelper> componentProvider) {
    return new ChatOptionsViewInjector(componentProvider);
  }

  @Override
  public void injectMembers(ChatOptionsView instance) {
    injectComponent(instance, componentProvider.get());
  }

  /**
   * Writes the package-private component field directly, which works only because this class is in
   * the view's package.
   */
  public static void injectComponent(ChatOptionsView instance, EventBusHelper component) {
    instance.component = component;
  }
}
