/*
 * A Dagger members injector that sets the uiEventBus field of a FaqFeedbackView from a provider.
 * injectMembers fetches one value per call, and the static setter can assign a given bus directly.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.util.EventBusHelper;


public final class ViewHolderMembersInjector implements MembersInjector<FaqFeedbackView> {
  private final Provider<EventBusHelper> eventBusProvider;

  public ViewHolderMembersInjector(Provider<EventBusHelper> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FaqFeedbackView> create(Provider<EventBusHelper> eventBusProvider) {
    return new ViewHolderMembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(FaqFeedbackView instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(FaqFeedbackView instance, EventBusHelper eventBus) {
    // The EventBusHelper is stored in the field named uiEventBus, with no null check.
    instance.uiEventBus = eventBus;
  }
}
