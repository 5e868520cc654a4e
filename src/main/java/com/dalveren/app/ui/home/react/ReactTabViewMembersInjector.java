package com.dalveren.app.ui.home.react;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.DiffListener;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.b;

/**
 * Writes dependencies straight into ReactTabView fields, one static method per field. Each call
 * overwrites the field with no null check, so calling a method again replaces the earlier value.
 */
public final class ReactTabViewMembersInjector implements b<ReactTabView> {

    public static void injectTracker(ReactTabView instance, ReactPerformanceTracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectPushManager(ReactTabView instance, DiffListener pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectCommonUi(ReactTabView instance, LoadingOverlay commonUi) {
        instance.commonUi = commonUi;
    }

    public static void injectReactBundles(ReactTabView instance, ReactApplication reactBundles) {
        instance.reactBundles = reactBundles;
    }

    public static void injectReactConfig(ReactTabView instance, ReactConfig reactConfig) {
        instance.reactConfig = reactConfig;
    }

    public static void injectReactInstanceManager(ReactTabView instance, ReactInstanceManager reactInstanceManager) {
        instance.reactInstanceManager = reactInstanceManager;
    }
}
