package com.dalveren.app.ui.auth2.login;

import dagger.MembersInjector;

import javax.inject.Provider;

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
public final class LoginAccountViewMembersInjector implements MembersInjector<LoginAccountView> {
    private final Provider<Activity> activityProvider;
    private final Provider<ScreenTracker> trackingProvider;
    private final Provider<Navigator> preferencesProvider;
    private final Provider<LoginAccountPresenter> presenterProvider;
    private final Provider<LoadingOverlay> uiContextProvider;
    private final Provider<PresenterScope> settingsProvider;
    private final Provider<AvatarLoginTrackingSession> authTrackingProvider;

    public LoginAccountViewMembersInjector(Provider<Activity> activityProvider, Provider<ScreenTracker> trackingProvider, Provider<Navigator> preferencesProvider, Provider<LoginAccountPresenter> presenterProvider, Provider<LoadingOverlay> uiContextProvider, Provider<PresenterScope> settingsProvider, Provider<AvatarLoginTrackingSession> authTrackingProvider) {
        this.activityProvider = activityProvider;
        this.trackingProvider = trackingProvider;
        this.preferencesProvider = preferencesProvider;
        this.presenterProvider = presenterProvider;
        this.uiContextProvider = uiContextProvider;
        this.settingsProvider = settingsProvider;
        this.authTrackingProvider = authTrackingProvider;
    }

    public static MembersInjector<LoginAccountView> create(Provider<Activity> activityProvider, Provider<ScreenTracker> trackingProvider, Provider<Navigator> preferencesProvider, Provider<LoginAccountPresenter> presenterProvider, Provider<LoadingOverlay> uiContextProvider, Provider<PresenterScope> settingsProvider, Provider<AvatarLoginTrackingSession> authTrackingProvider) {
        return new LoginAccountViewMembersInjector(activityProvider, trackingProvider, preferencesProvider, presenterProvider, uiContextProvider, settingsProvider, authTrackingProvider);
    }

    @Override
    public void injectMembers(LoginAccountView instance) {
        injectActivity(instance, activityProvider.get());
        injectTracking(instance, trackingProvider.get());
        injectPreferences(instance, preferencesProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectUiContext(instance, uiContextProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectAuthTracking(instance, authTrackingProvider.get());
    }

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
