/*
 * Dagger members injector for ChatStickerItemView that sets three package-visible fields, tracker,
 * navigator, and productStore, from three providers. Each injectMembers call takes one value from
 * each provider and passes it to a static setter. The setters can also be called one at a time
 * when the values are already at hand.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatTrackedCellInjector implements MembersInjector<ChatStickerItemView> {
  private final Provider<TrackingV3Tracker> trackerProvider;
  private final Provider<Navigator> imageHelperProvider;
  private final Provider<ChatDraftStore> productStoreProvider;

  public ChatTrackedCellInjector(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> imageHelperProvider, Provider<ChatDraftStore> productStoreProvider) {
    this.trackerProvider = trackerProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.productStoreProvider = productStoreProvider;
  }

  public static MembersInjector<ChatStickerItemView> create(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> imageHelperProvider, Provider<ChatDraftStore> productStoreProvider) {
    return new ChatTrackedCellInjector(trackerProvider, imageHelperProvider, productStoreProvider);
  }

  @Override
  public void injectMembers(ChatStickerItemView instance) {
    // Each setter assigns one independent field, so the order of these three calls does not affect
    // the result.
    injectTracker(instance, trackerProvider.get());
    injectImageHelper(instance, imageHelperProvider.get());
    injectProductStore(instance, productStoreProvider.get());
  }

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
