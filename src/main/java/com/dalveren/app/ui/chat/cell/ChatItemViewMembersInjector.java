package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.b;

public final class ChatItemViewMembersInjector implements b<ShopAgentView> {
   /**
    * The bus is assigned straight to the field, which must stay visible within this package.
    */
   public static void injectDependency(ShopAgentView t, EventBusHelper uiEventBus) {
      t.uiEventBus = uiEventBus;
   }
}
