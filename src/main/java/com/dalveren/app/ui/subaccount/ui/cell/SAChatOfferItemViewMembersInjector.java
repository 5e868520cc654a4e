/*
 * Supplies an existing SAChatOfferItemView with three collaborators through Dagger's
 * MembersInjector: a TrackingV3Tracker, a Navigator and an EventBusHelper. The constructor stores
 * one provider for each. injectMembers fetches one value from each provider and routes it through
 * a static setter that performs a single field assignment.
 */
package com.dalveren.app.ui.subaccount.ui.cell;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SAChatOfferItemViewMembersInjector implements MembersInjector<SAChatOfferItemView> {
  private final Provider<TrackingV3Tracker> trackerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<EventBusHelper> helperProvider;

  public SAChatOfferItemViewMembersInjector(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> navigatorProvider, Provider<EventBusHelper> helperProvider) {
    this.trackerProvider = trackerProvider;
    this.navigatorProvider = navigatorProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<SAChatOfferItemView> create(Provider<TrackingV3Tracker> trackerProvider, Provider<Navigator> navigatorProvider, Provider<EventBusHelper> helperProvider) {
    return new SAChatOfferItemViewMembersInjector(trackerProvider, navigatorProvider, helperProvider);
  }

  /**
   * The three setters write to distinct fields. If a provider throws part way through, only the
   * fields set before it are filled.
   */
  @Override
  public void injectMembers(SAChatOfferItemView instance) {
    injectTracker(instance, trackerProvider.get());
    injectChatUtils(instance, navigatorProvider.get());
    injectChatFormatter(instance, helperProvider.get());
  }

  public static void injectTracker(SAChatOfferItemView instance, TrackingV3Tracker tracker) {
    instance.biTrackerV3 = tracker;
  }

  public static void injectChatUtils(SAChatOfferItemView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * Stores the EventBusHelper in the view's uiEventBus field, overwriting any earlier value.
   */
  public static void injectChatFormatter(SAChatOfferItemView instance, EventBusHelper helper) {
    instance.uiEventBus = helper;
  }
}
