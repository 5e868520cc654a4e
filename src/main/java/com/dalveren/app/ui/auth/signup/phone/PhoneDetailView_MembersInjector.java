package com.dalveren.app.ui.auth.signup.phone;

import android.app.Activity;

import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that write dependencies into SignUpFormState fields. Each one only assigns and
 * does no null checks.
 */
public final class PhoneDetailView_MembersInjector implements dagger.b<SignUpFormState> {
    public static void injectTracker(SignUpFormState signUpFormState, ActionTracker actionTracker) {
        signUpFormState.tracker = actionTracker;
    }

    public static void injectActivity(SignUpFormState signUpFormState, Activity activity) {
        signUpFormState.activity = activity;
    }

    public static void injectTrackingV3(SignUpFormState signUpFormState, TrackingV3Tracker v3Tracker) {
        signUpFormState.trackingV3 = v3Tracker;
    }

    /**
     * The localeUtil field receives a Navigator here.
     */
    public static void injectLocaleUtil(SignUpFormState signUpFormState, Navigator navigator) {
        signUpFormState.localeUtil = navigator;
    }

    public static void injectEventBus(SignUpFormState signUpFormState, RegisterErrorCallback registerErrorCallback) {
        signUpFormState.eventBus = registerErrorCallback;
    }

    public static void injectPresenterHelper(SignUpFormState signUpFormState, LoadingOverlay loadingOverlay) {
        signUpFormState.presenterHelper = loadingOverlay;
    }

    /**
     * This writes the trackHelper field, not a field named sessionUtil.
     */
    public static void injectSessionUtil(SignUpFormState signUpFormState, PresenterScope sessionUtil) {
        signUpFormState.trackHelper = sessionUtil;
    }

    public static void injectTrackingHelper(SignUpFormState signUpFormState, Tracker tracker) {
        signUpFormState.trackingHelper = tracker;
    }
}
