package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.b;

public final class ChatFaqItemViewMembersInjector implements b<ChatFaqItemView> {
   /**
    * The bus is assigned straight to the field, which must stay visible within this package.
    */
   public static void injectDependency(ChatFaqItemView t, EventBusHelper uiEventBus) {
      t.uiEventBus = uiEventBus;
   }
}
