package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Each setter assigns its argument to one view field without checks. injectTracker sets
 * biTrackerV3, injectChatUtils sets navigator, and injectChatFormatter sets uiEventBus.
 */
public final class SAChatOfferItemViewMembersInjector implements MembersInjector<SAChatOfferItemView> {
  public static void injectTracker(SAChatOfferItemView instance, TrackingV3Tracker tracker) {
    instance.biTrackerV3 = tracker;
  }

  public static void injectChatUtils(SAChatOfferItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectChatFormatter(SAChatOfferItemView instance, EventBusHelper helper) {
    instance.uiEventBus = helper;
  }
}
