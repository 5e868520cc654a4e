/*
 * Static setters that fill RatingImageView's package-private dependency fields from outside the
 * class.
 */
package com.dalveren.app.ui.product.rating;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;

public final class RatingImageViewInjector
{


    public static void injectActivity(RatingImageView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectNavigator(RatingImageView instance, NetworkEventBus navigator) {
        instance.navigator = navigator;
    }

    /**
     * presenter, eventBus and progressDialog are read by setup. activity and navigator are first
     * used when leaving and when tracking a load-more.
     */
    public static void injectPresenter(RatingImageView instance, RatingPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectProgressDialog(RatingImageView instance, LoadingOverlay progressDialog) {
        instance.progressDialog = progressDialog;
    }

    public static void injectEventBus(RatingImageView instance, PresenterScope eventBus) {
        instance.eventBus = eventBus;
    }
}
