/*
 * Dagger members injector for the offer-history row: it holds one provider per dependency. On
 * injectMembers it asks each provider for a value and writes it straight into the row's
 * package-private fields. The static inject methods set a single field each, so callers can fill
 * fields one at a time.
 */
package com.dalveren.app.ui.chat2.offer.history;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class OfferHistoryItemViewInjector implements MembersInjector<OfferHistoryItemView> {
  private final Provider<Activity> activityProvider;
  private final Provider<Navigator> offerActionsProvider;
  private final Provider<EventBusHelper> eventBusProvider;
  private final Provider<UserInfo> userInfoProvider;

  public OfferHistoryItemViewInjector(Provider<Activity> activityProvider, Provider<Navigator> offerActionsProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.offerActionsProvider = offerActionsProvider;
    this.eventBusProvider = eventBusProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<OfferHistoryItemView> create(Provider<Activity> activityProvider, Provider<Navigator> offerActionsProvider, Provider<EventBusHelper> eventBusProvider, Provider<UserInfo> userInfoProvider) {
    return new OfferHistoryItemViewInjector(activityProvider, offerActionsProvider, eventBusProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(OfferHistoryItemView instance) {
    // Each call asks every provider again, so whether rows share instances depends on the
    // providers' scopes.
    injectActivity(instance, activityProvider.get());
    injectOfferActions(instance, offerActionsProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

    /**
     * Works only because this class shares the row's package and the fields have package access.
     */
    public static void injectActivity(OfferHistoryItemView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectOfferActions(OfferHistoryItemView instance, Navigator navigator) {
        instance.offerActions = navigator;
    }

    public static void injectEventBus(OfferHistoryItemView instance, EventBusHelper bus) {
        instance.eventBus = bus;
    }

    public static void injectUserInfo(OfferHistoryItemView instance, UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}
