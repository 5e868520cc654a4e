package com.dalveren.app.ui.auth2.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.SignUpTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Field setters for SignUpView; each assigns one field and checks nothing, so a null argument is
 * stored as given.
 */
public final class SignUpBaseViewMembersInjector implements MembersInjector<SignUpView> {
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<SignUpPresenter> presenterProvider;
    private final Provider<PresenterScope> scopeProvider;
    private final Provider<SignUpTrackingSession> trackingSessionProvider;
    private final Provider<LoadingOverlay> progressProvider;
    private final Provider<FeatureToggleManager> featureToggleManagerProvider;
    private final Provider<LifecycleManager> lifecycleObserverProvider;
    private final Provider<ScreenTracker> signUpTrackerProvider;
    private final Provider<RnBundleFeatureFlags> reactDataStoreProvider;
    private final Provider<dagger.Lazy<WhatsappAuthStore>> whatsappStoreProvider;

    public SignUpBaseViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<SignUpPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<SignUpTrackingSession> trackingSessionProvider, Provider<LoadingOverlay> progressProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LifecycleManager> lifecycleObserverProvider, Provider<ScreenTracker> signUpTrackerProvider, Provider<RnBundleFeatureFlags> reactDataStoreProvider, Provider<dagger.Lazy<WhatsappAuthStore>> whatsappStoreProvider) {
        this.activityProvider = activityProvider;
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
        this.scopeProvider = scopeProvider;
        this.trackingSessionProvider = trackingSessionProvider;
        this.progressProvider = progressProvider;
        this.featureToggleManagerProvider = featureToggleManagerProvider;
        this.lifecycleObserverProvider = lifecycleObserverProvider;
        this.signUpTrackerProvider = signUpTrackerProvider;
        this.reactDataStoreProvider = reactDataStoreProvider;
        this.whatsappStoreProvider = whatsappStoreProvider;
    }

    public static MembersInjector<SignUpView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<SignUpPresenter> presenterProvider, Provider<PresenterScope> scopeProvider, Provider<SignUpTrackingSession> trackingSessionProvider, Provider<LoadingOverlay> progressProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LifecycleManager> lifecycleObserverProvider, Provider<ScreenTracker> signUpTrackerProvider, Provider<RnBundleFeatureFlags> reactDataStoreProvider, Provider<dagger.Lazy<WhatsappAuthStore>> whatsappStoreProvider) {
        return new SignUpBaseViewMembersInjector(activityProvider, navigatorProvider, presenterProvider, scopeProvider, trackingSessionProvider, progressProvider, featureToggleManagerProvider, lifecycleObserverProvider, signUpTrackerProvider, reactDataStoreProvider, whatsappStoreProvider);
    }

    @Override
    public void injectMembers(SignUpView instance) {
        injectActivity(instance, activityProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectScope(instance, scopeProvider.get());
        injectTrackingSession(instance, trackingSessionProvider.get());
        injectProgress(instance, progressProvider.get());
        injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
        injectLifecycleObserver(instance, lifecycleObserverProvider.get());
        injectSignUpTracker(instance, signUpTrackerProvider.get());
        injectReactDataStore(instance, reactDataStoreProvider.get());
        injectWhatsappStore(instance, whatsappStoreProvider.get());
    }

    public static void injectActivity(SignUpView signUpView, Activity activity) {
        signUpView.activity = activity;
    }

    public static void injectNavigator(SignUpView signUpView, Navigator navigator) {
        signUpView.navigator = navigator;
    }

    public static void injectPresenter(SignUpView signUpView, SignUpPresenter signUpPresenter) {
        signUpView.presenter = signUpPresenter;
    }

    public static void injectScope(SignUpView signUpView, PresenterScope presenterScope) {
        signUpView.scope = presenterScope;
    }

    public static void injectTrackingSession(SignUpView signUpView, SignUpTrackingSession signUpTrackingSession) {
        signUpView.trackingSession = signUpTrackingSession;
    }

    public static void injectProgress(SignUpView signUpView, LoadingOverlay loadingOverlay) {
        signUpView.progress = loadingOverlay;
    }

    public static void injectFeatureToggleManager(SignUpView signUpView, FeatureToggleManager featureToggleManager) {
        signUpView.featureToggleManager = featureToggleManager;
    }

    public static void injectLifecycleObserver(SignUpView signUpView, LifecycleManager lifecycleManager) {
        signUpView.lifeCycleManager = lifecycleManager;
    }

    /**
     * The ScreenTracker goes into marketingTrackingSession, not trackingSession; the two fields
     * hold different objects.
     */
    public static void injectSignUpTracker(SignUpView signUpView, ScreenTracker screenTracker) {
        signUpView.marketingTrackingSession = screenTracker;
    }

    /**
     * The setter name differs from the field: RnBundleFeatureFlags is stored as rnConfigProvider.
     */
    public static void injectReactDataStore(SignUpView signUpView, RnBundleFeatureFlags rnBundleFeatureFlags) {
        signUpView.rnConfigProvider = rnBundleFeatureFlags;
    }

    /**
     * Stores the Lazy wrapper, not the store; the WhatsappAuthStore is only obtained when the view
     * calls get on it.
     */
    public static void injectWhatsappStore(SignUpView signUpView, dagger.Lazy<WhatsappAuthStore> whatsappAuthStoreLazy) {
        signUpView.whatsappAuthStoreLazy = whatsappAuthStoreLazy;
    }
}
