/*
 * Dagger members injector for ChatFaqItemView: each injectMembers call pulls one EventBusHelper
 * from the provider and writes it into the view's uiEventBus field.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;


public final class ChatFaqItemViewMembersInjector implements MembersInjector<ChatFaqItemView> {
  private final Provider<EventBusHelper> dependencyProvider;

  public ChatFaqItemViewMembersInjector(Provider<EventBusHelper> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<ChatFaqItemView> create(Provider<EventBusHelper> dependencyProvider) {
    return new ChatFaqItemViewMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(ChatFaqItemView instance) {
    injectDependency(instance, dependencyProvider.get());
  }

   /**
    * Static so generated component code can set the field directly without a provider; it
    * overwrites any earlier value.
    */
   public static void injectDependency(ChatFaqItemView t, EventBusHelper uiEventBus) {
      t.uiEventBus = uiEventBus;
   }
}
