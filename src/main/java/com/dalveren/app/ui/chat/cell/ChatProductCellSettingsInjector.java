package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * Static setter that assigns BroadcastNoticeView's uiEventBus field directly.
 */
public final class ChatProductCellSettingsInjector
    implements MembersInjector<BroadcastNoticeView> {
  public static void injectSettings(BroadcastNoticeView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
