package com.dalveren.app.ui.chat2.offer.history;

import android.app.Activity;

import com.dalveren.app.util.PresenterScope;

public final class OfferHistoryListViewInjector implements dagger.b<OfferHistoryListView> {
    public static void injectActivity(OfferHistoryListView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(OfferHistoryListView instance, OfferHistoryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBusHelper(OfferHistoryListView instance, PresenterScope busHelper) {
        instance.busHelper = busHelper;
    }
}
