package com.dalveren.app.ui.auth2.login;

import android.app.Activity;

import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.AvatarLoginTrackingSession;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters, each assigning one LoginAccountView field. The field written is the one in the
 * body, for example injectPreferences sets navigator and injectUiContext sets progress.
 */
public final class LoginAccountViewMembersInjector implements dagger.b<LoginAccountView> {
    public static void injectActivity(LoginAccountView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectTracking(LoginAccountView instance, ScreenTracker tracker) {
        instance.marketingTrackingSession = tracker;
    }

    public static void injectPreferences(LoginAccountView instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectPresenter(LoginAccountView instance, LoginAccountPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectUiContext(LoginAccountView instance, LoadingOverlay loadingOverlay) {
        instance.progress = loadingOverlay;
    }

    public static void injectSettings(LoginAccountView instance, PresenterScope settings) {
        instance.scope = settings;
    }

    public static void injectAuthTracking(LoginAccountView instance, AvatarLoginTrackingSession tracker) {
        instance.trackingSession = tracker;
    }
}
