package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.b;

/**
 * Assigns the event bus to the view's uiEventBus field.
 */
public final class ViewHolderMembersInjector implements b<FaqFeedbackView> {
  public static void injectEventBus(FaqFeedbackView instance, EventBusHelper eventBus) {
    instance.uiEventBus = eventBus;
  }
}
