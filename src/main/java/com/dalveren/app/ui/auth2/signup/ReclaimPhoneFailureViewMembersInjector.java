package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Each setter assigns one field of the view directly and checks nothing, so a null argument is
 * stored as given.
 */
public final class ReclaimPhoneFailureViewMembersInjector implements dagger.MembersInjector<DelinkPhoneView> {
    public static void injectActivity(DelinkPhoneView delinkPhoneView, Activity activity) {
        delinkPhoneView.activity = activity;
    }

    public static void injectNavigator(DelinkPhoneView delinkPhoneView, Navigator navigator) {
        delinkPhoneView.navigator = navigator;
    }

    /**
     * The presenter stored here is the one that navigates to phone delink and finishes the
     * activity.
     */
    public static void injectPresenter(DelinkPhoneView delinkPhoneView, ReclaimPhoneFailurePresenter reclaimPhoneFailurePresenter) {
        delinkPhoneView.presenter = reclaimPhoneFailurePresenter;
    }

    public static void injectScope(DelinkPhoneView delinkPhoneView, PresenterScope presenterScope) {
        delinkPhoneView.scope = presenterScope;
    }

    public static void injectProgress(DelinkPhoneView delinkPhoneView, LoadingOverlay loadingOverlay) {
        delinkPhoneView.progress = loadingOverlay;
    }
}
