package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.app.Activity;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Static setters that write dependencies straight into OfferHistoryView fields.
 * injectSessionManager sets mNavigator and injectShopConfig sets mUIEventBus.
 */
public final class OfferHistoryItemInjector implements MembersInjector<OfferHistoryView> {
   public static void injectActivity(OfferHistoryView view, Activity activity) {
      view.mActivity = activity;
   }

   public static void injectSessionManager(OfferHistoryView view, Navigator navigator) {
      view.mNavigator = navigator;
   }

   public static void injectShopConfig(OfferHistoryView view, EventBusHelper eventBus) {
      view.mUIEventBus = eventBus;
   }
}
