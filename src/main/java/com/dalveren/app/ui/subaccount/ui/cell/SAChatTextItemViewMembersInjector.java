package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * injectChatFormatter stores the helper in the view's uiEventBus field, unchecked.
 */
public final class SAChatTextItemViewMembersInjector implements MembersInjector<SAChatTextItemView> {
  public static void injectChatFormatter(SAChatTextItemView instance, EventBusHelper helper) {
    instance.uiEventBus = helper;
  }
}
