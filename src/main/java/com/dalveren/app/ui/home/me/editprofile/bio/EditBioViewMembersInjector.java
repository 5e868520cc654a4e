package com.dalveren.app.ui.home.me.editprofile.bio;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.ui.home.me.tracking.UsernameTracking;

/**
 * Static setters that write EditBioView's fields directly, so those fields must stay non-private.
 */
public final class EditBioViewMembersInjector implements dagger.b<EditBioView> {

    public static void injectActivity(EditBioView instance, Activity activity) {
        instance.activity = activity;
    }

    /**
     * Method and field names differ: injectUtilHelper fills viewHelper.
     */
    public static void injectUtilHelper(EditBioView instance, Navigator navigator) {
        instance.viewHelper = navigator;
    }

    public static void injectPresenter(EditBioView instance, BioPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Despite the name, this stores a LoadingOverlay in toastHelper.
     */
    public static void injectToastHelper(EditBioView instance, LoadingOverlay t) {
        instance.toastHelper = t;
    }

    public static void injectViewBinder(EditBioView instance, PresenterScope viewBinder) {
        instance.viewBinder = viewBinder;
    }

    public static void injectTrackingHelper(EditBioView editBioView, UsernameTracking trackingHelper) {
        editBioView.trackingHelper = trackingHelper;
    }
}
