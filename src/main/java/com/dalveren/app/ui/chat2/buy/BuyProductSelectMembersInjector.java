package com.dalveren.app.ui.chat2.buy;

import android.app.Activity;

import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Fills BuyProductSelectView's package-private fields. presenter and bus must be set before
 * initView, which uses both.
 */
public final class BuyProductSelectMembersInjector implements MembersInjector<BuyProductSelectView> {

    public static void injectActivity(
            BuyProductSelectView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectToastHelper(BuyProductSelectView instance, Navigator toastHelper) {
        instance.toastHelper = toastHelper;
    }

    public static void injectPresenter(
            BuyProductSelectView instance, BuyProductSelectPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectEventBus(BuyProductSelectView instance, PresenterScope bus) {
        instance.bus = bus;
    }
}
