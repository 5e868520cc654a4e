package com.dalveren.app.ui.setting.privacy;

import android.app.Activity;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;

/**
 * Each setter writes one package-private field of the view directly, which is why those fields are
 * not private. facebookConnection is not among them; initView creates it.
 */
public final class PrivacySettingViewInjector implements MembersInjector<PrivacySettingView> {
    public static void injectActivity(PrivacySettingView privacySettingView, Activity activity) {
        privacySettingView.activity = activity;
    }

    public static void injectActivityResultDispatcher(PrivacySettingView privacySettingView, NetworkEventBus networkEventBus) {
        privacySettingView.activityResultDispatcher = networkEventBus;
    }

    public static void injectFeatureChecker(PrivacySettingView privacySettingView, FeatureToggleManager featureToggleManager) {
        privacySettingView.featureChecker = featureToggleManager;
    }

    public static void injectFriendsModule(PrivacySettingView privacySettingView, FriendsModule friendsModule) {
        privacySettingView.friendsModule = friendsModule;
    }

    public static void injectLifecycleObserver(PrivacySettingView privacySettingView, LifecycleManager lifecycleManager) {
        privacySettingView.lifecycleObserver = lifecycleManager;
    }

    public static void injectUserSettingStore(PrivacySettingView privacySettingView, LoginStore loginStore) {
        privacySettingView.userSettingStore = loginStore;
    }

    public static void injectPresenter(PrivacySettingView privacySettingView, PrivacyPresenter privacyPresenter) {
        privacySettingView.presenter = privacyPresenter;
    }

    public static void injectLoadingOverlay(PrivacySettingView privacySettingView, LoadingOverlay loadingOverlay) {
        privacySettingView.loadingOverlay = loadingOverlay;
    }

    public static void injectAppFeatureConfig(PrivacySettingView privacySettingView, RnBundleFeatureFlags rnBundleFeatureFlags) {
        privacySettingView.appFeatureConfig = rnBundleFeatureFlags;
    }

    public static void injectPresenterBinder(PrivacySettingView privacySettingView, PresenterScope presenterScope) {
        privacySettingView.presenterBinder = presenterScope;
    }

    public static void injectRegionConfig(PrivacySettingView privacySettingView, RegionConfig regionConfig) {
        privacySettingView.regionConfig = regionConfig;
    }

    /**
     * Does nothing itself; calling it alone leaves every field unset.
     */
    @Override
    public void injectMembers(PrivacySettingView instance) {
        // Members are injected by the component through the static methods above.
    }
}
