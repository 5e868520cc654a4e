/*
 * A Dagger members injector that fills four fields of a ProductCardView, each from its own
 * provider. The setter names do not all match the fields: injectChatUtil writes the Navigator into
 * chatHelper, while tracker, eventBus and userInfo keep their own names. injectMembers fetches one
 * value from each provider per call, and the static setters can be used with given values
 * directly.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;


public final class ProductCardMembersInjector implements MembersInjector<ProductCardView> {
  private final Provider<TrackingV3Tracker> trackerProvider;
  private final Provider<Navigator> chatUtilProvider;
  private final Provider<EventBusHelper> eventBusProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ProductCardMembersInjector(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> chatUtilProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    this.trackerProvider = trackerProvider;
    this.chatUtilProvider = chatUtilProvider;
    this.eventBusProvider = eventBusProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Static factory equivalent to the constructor; it stores the providers without calling them.
   */
  public static MembersInjector<ProductCardView> create(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> chatUtilProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    return new ProductCardMembersInjector(trackerProvider, chatUtilProvider, eventBusProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(ProductCardView instance) {
    // All four fields are set before the method returns. They are needed later, because
    // ProductCardView.accept reads userInfo and the click handlers use eventBus and chatHelper.
    injectTracker(instance, trackerProvider.get());
    injectChatUtil(instance, chatUtilProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectTracker(ProductCardView instance, TrackingV3Tracker tracker) {
    instance.tracker = tracker;
  }

  public static void injectChatUtil(ProductCardView instance, Navigator chatUtil) {
    // The Navigator is stored in the field named chatHelper, which openItem uses to open the item
    // detail.
    instance.chatHelper = chatUtil;
  }

  public static void injectEventBus(ProductCardView instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectUserInfo(ProductCardView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
