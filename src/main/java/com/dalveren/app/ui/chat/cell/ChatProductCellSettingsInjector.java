/*
 * Dagger members injector for BroadcastNoticeView. On each injectMembers call, it takes one
 * EventBusHelper from the provider and assigns it to the view's uiEventBus field through the
 * static injectSettings, which can also be called directly.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatProductCellSettingsInjector
    implements MembersInjector<BroadcastNoticeView> {
  private final Provider<EventBusHelper> settingsProvider;

  public ChatProductCellSettingsInjector(Provider<EventBusHelper> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BroadcastNoticeView> create(Provider<EventBusHelper> settingsProvider) {
    return new ChatProductCellSettingsInjector(settingsProvider);
  }

  @Override
  public void injectMembers(BroadcastNoticeView instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(BroadcastNoticeView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
