package com.dalveren.app.ui.auth2.signup;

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
public final class SignUpBaseViewMembersInjector implements dagger.MembersInjector<SignUpView> {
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
