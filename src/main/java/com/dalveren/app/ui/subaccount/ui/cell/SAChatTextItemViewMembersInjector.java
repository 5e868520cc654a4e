/*
 * Provides an existing SAChatTextItemView with an EventBusHelper. injectMembers asks the single
 * stored provider for a value on each call and passes it to injectChatFormatter.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatTextItemViewMembersInjector implements MembersInjector<SAChatTextItemView> {
  private final Provider<EventBusHelper> helperProvider;

  public SAChatTextItemViewMembersInjector(Provider<EventBusHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<SAChatTextItemView> create(Provider<EventBusHelper> helperProvider) {
    return new SAChatTextItemViewMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(SAChatTextItemView instance) {
    injectChatFormatter(instance, helperProvider.get());
  }

  /**
   * Assigns the helper to the view's uiEventBus field, replacing any earlier value without a null
   * check.
   */
  public static void injectChatFormatter(SAChatTextItemView instance, EventBusHelper helper) {
    instance.uiEventBus = helper;
  }
}
