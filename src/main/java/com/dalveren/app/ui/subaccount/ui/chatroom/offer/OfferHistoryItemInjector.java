/*
 * Fills an OfferHistoryView's activity, navigator and UI event bus fields through Dagger's
 * MembersInjector contract: injectMembers asks each provider for an instance and hands it to a
 * static setter. The setters are public and static, so other code can fill a single field without
 * building providers.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.offer;

import android.app.Activity;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OfferHistoryItemInjector implements MembersInjector<OfferHistoryView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<EventBusHelper> eventBusProvider;

  public OfferHistoryItemInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<EventBusHelper> eventBusProvider) {
    this.activityProvider = activityProvider;
    this.navigatorProvider = navigatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OfferHistoryView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<EventBusHelper> eventBusProvider) {
    return new OfferHistoryItemInjector(activityProvider, navigatorProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(OfferHistoryView instance) {
    // Each provider's get is called once per injection, so the view receives whatever instance
    // that provider yields at that moment.
    injectActivity(instance, activityProvider.get());
    injectSessionManager(instance, navigatorProvider.get());
    injectShopConfig(instance, eventBusProvider.get());
  }

   public static void injectActivity(OfferHistoryView view, Activity activity) {
      view.mActivity = activity;
   }

   public static void injectSessionManager(OfferHistoryView view, Navigator navigator) {
      view.mNavigator = navigator;
   }

   /**
    * Stores the event bus helper in mUIEventBus; injectSessionManager above likewise stores the
    * navigator in mNavigator.
    */
   public static void injectShopConfig(OfferHistoryView view, EventBusHelper eventBus) {
      view.mUIEventBus = eventBus;
   }
}
