package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters that write ChatStickerItemView's package-private fields directly. Each call
 * replaces any earlier value.
 */
public final class ChatTrackedCellInjector implements MembersInjector<ChatStickerItemView> {
  public static void injectTracker(ChatStickerItemView instance, TrackingV3Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectImageHelper(ChatStickerItemView instance, Navigator imageHelper) {
    instance.navigator = imageHelper;
  }

  public static void injectProductStore(ChatStickerItemView instance, ChatDraftStore productStore) {
    instance.productStore = productStore;
  }
}
