package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters for ChatOrderDetailView's fields. trackingHelper is the navigator used by
 * openOrder, and settings carries the sendOrderLink channel.
 */
public final class ChatOrderDetailViewInjector implements MembersInjector<ChatOrderDetailView> {
  public static void injectImageHelper(ChatOrderDetailView instance,
      Navigator trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  public static void injectSettings(ChatOrderDetailView instance, EventBusHelper settings) {
    instance.settings = settings;
  }

  public static void injectUserInfo(ChatOrderDetailView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
