package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.UiEventBus;

import dagger.b;

public final class ChatItemViewMembersInjector implements b<ShopAgentView> {
   /**
    * The bus is assigned straight to the field, which must stay visible within this package.
    */
   public static void injectDependency(ShopAgentView t, UiEventBus uiEventBus) {
      t.uiEventBus = uiEventBus;
   }
}
