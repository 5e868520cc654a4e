package com.dalveren.app.ui.auth2.password.reset;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.TrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * injectMembers does nothing. Fields are set only through the static inject methods.
 */
public final class ResetPasswordPageView_MembersInjector implements MembersInjector<ResetPasswordInputView> {
    // Members are set through the static inject methods below.
    @Override
    public void injectMembers(ResetPasswordInputView instance) {
    }

    public static void injectActivity(ResetPasswordInputView instance, Activity activity) {
        instance.activity = activity;
    }


    /**
     * Assigns the navigator field.
     */
    public static void injectUserPrefs(ResetPasswordInputView instance, Navigator userPrefs) {
        instance.navigator = userPrefs;
    }

    
    public static void injectPresenter(ResetPasswordInputView instance, ResetPasswordPresenter presenter) {
        instance.presenter = presenter;
    }

    
    /**
     * Assigns the progress field with the loading overlay.
     */
    public static void injectDialogManager(ResetPasswordInputView instance, LoadingOverlay loadingOverlay) {
        instance.progress = loadingOverlay;
    }

    /**
     * Assigns the scope field.
     */
    public static void injectNavigator(ResetPasswordInputView instance, PresenterScope presenterScope) {
        instance.scope = presenterScope;
    }

    /**
     * Assigns the trackingSession field.
     */
    public static void injectTracker(ResetPasswordInputView trackingView, TrackingSession tracker) {
        trackingView.trackingSession = tracker;
    }
}
