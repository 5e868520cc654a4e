package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;

public final class OfferHistoryItemViewInjector implements dagger.b<OfferHistoryItemView> {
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
