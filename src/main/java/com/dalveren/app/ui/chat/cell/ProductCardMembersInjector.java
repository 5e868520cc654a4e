package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.b;

/**
 * Static setters, each assigning one injected field of ProductCardView.
 */
public final class ProductCardMembersInjector implements b<ProductCardView> {
  public static void injectTracker(ProductCardView instance, TrackingV3Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectChatUtil(ProductCardView instance, Navigator chatUtil) {
    instance.chatHelper = chatUtil;
  }

  public static void injectEventBus(ProductCardView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserInfo(ProductCardView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
