/*
 * Writes eight dependencies into a SignUpFormState's fields. create or the constructor captures
 * one Provider per dependency. injectMembers asks each provider for a value and stores it through
 * the matching static inject method, in a fixed order. Several field names differ from their
 * parameter names: the Navigator goes to localeUtil, the RegisterErrorCallback to eventBus, the
 * LoadingOverlay to presenterHelper and the PresenterScope to trackHelper.
 */
package com.dalveren.app.ui.auth.signup.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Typed on SignUpFormState, so it fills the fields of any instance of that type, including
 * PhoneDetailView, which extends it.
 */
public final class PhoneDetailView_MembersInjector implements MembersInjector<SignUpFormState> {
    /**
     * Providers are stored rather than values, so each injectMembers call gets whatever the
     * providers supply at that moment.
     */
    private final Provider<ActionTracker> trackerProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<TrackingV3Tracker> trackingV3Provider;
    private final Provider<Navigator> localeUtilProvider;
    private final Provider<RegisterErrorCallback> eventBusProvider;
    private final Provider<LoadingOverlay> presenterHelperProvider;
    private final Provider<PresenterScope> sessionUtilProvider;
    private final Provider<Tracker> trackingHelperProvider;

    public PhoneDetailView_MembersInjector(Provider<ActionTracker> trackerProvider, Provider<Activity> activityProvider, Provider<TrackingV3Tracker> trackingV3Provider, Provider<Navigator> localeUtilProvider, Provider<RegisterErrorCallback> eventBusProvider, Provider<LoadingOverlay> presenterHelperProvider, Provider<PresenterScope> sessionUtilProvider, Provider<Tracker> trackingHelperProvider) {
        this.trackerProvider = trackerProvider;
        this.activityProvider = activityProvider;
        this.trackingV3Provider = trackingV3Provider;
        this.localeUtilProvider = localeUtilProvider;
        this.eventBusProvider = eventBusProvider;
        this.presenterHelperProvider = presenterHelperProvider;
        this.sessionUtilProvider = sessionUtilProvider;
        this.trackingHelperProvider = trackingHelperProvider;
    }

    public static MembersInjector<SignUpFormState> create(Provider<ActionTracker> trackerProvider, Provider<Activity> activityProvider, Provider<TrackingV3Tracker> trackingV3Provider, Provider<Navigator> localeUtilProvider, Provider<RegisterErrorCallback> eventBusProvider, Provider<LoadingOverlay> presenterHelperProvider, Provider<PresenterScope> sessionUtilProvider, Provider<Tracker> trackingHelperProvider) {
        return new PhoneDetailView_MembersInjector(trackerProvider, activityProvider, trackingV3Provider, localeUtilProvider, eventBusProvider, presenterHelperProvider, sessionUtilProvider, trackingHelperProvider);
    }

    /**
     * The tracker is set first and the tracking helper last. If a provider's get throws, injection
     * stops partway and the later fields are left unset.
     */
    @Override
    public void injectMembers(SignUpFormState instance) {
        injectTracker(instance, trackerProvider.get());
        injectActivity(instance, activityProvider.get());
        injectTrackingV3(instance, trackingV3Provider.get());
        injectLocaleUtil(instance, localeUtilProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectPresenterHelper(instance, presenterHelperProvider.get());
        injectSessionUtil(instance, sessionUtilProvider.get());
        injectTrackingHelper(instance, trackingHelperProvider.get());
    }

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
     * The Navigator value is stored in the field named localeUtil.
     */
    public static void injectLocaleUtil(SignUpFormState signUpFormState, Navigator navigator) {
        signUpFormState.localeUtil = navigator;
    }

    /**
     * The RegisterErrorCallback value is stored in the field named eventBus.
     */
    public static void injectEventBus(SignUpFormState signUpFormState, RegisterErrorCallback registerErrorCallback) {
        signUpFormState.eventBus = registerErrorCallback;
    }

    /**
     * The LoadingOverlay value is stored in the field named presenterHelper.
     */
    public static void injectPresenterHelper(SignUpFormState signUpFormState, LoadingOverlay loadingOverlay) {
        signUpFormState.presenterHelper = loadingOverlay;
    }

    /**
     * The PresenterScope value lands in trackHelper; the form has no sessionUtil field written
     * here.
     */
    public static void injectSessionUtil(SignUpFormState signUpFormState, PresenterScope sessionUtil) {
        signUpFormState.trackHelper = sessionUtil;
    }

    public static void injectTrackingHelper(SignUpFormState signUpFormState, Tracker tracker) {
        signUpFormState.trackingHelper = tracker;
    }
}
