package com.dalveren.app.ui.myaccount.PhoneSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that assign each dependency straight into PhoneSettingView's package-private
 * fields. There are no null checks, so a null is stored as is.
 */
public final class PhoneSettingViewInjector implements MembersInjector<PhoneSettingView> {
    private final Provider<TrackingV3Tracker> trackingServiceProvider;
    private final Provider<LoginSessionManager> sessionManagerProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> phoneVerifierProvider;
    private final Provider<PhoneSettingPresenter> presenterProvider;
    private final Provider<LoadingOverlay> activityHelperProvider;
    private final Provider<PresenterScope> contextProviderProvider;
    private final Provider<UserInfo> userInfoProvider;

    public PhoneSettingViewInjector(Provider<TrackingV3Tracker> trackingServiceProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<Activity> activityProvider, Provider<Navigator> phoneVerifierProvider, Provider<PhoneSettingPresenter> presenterProvider, Provider<LoadingOverlay> activityHelperProvider, Provider<PresenterScope> contextProviderProvider, Provider<UserInfo> userInfoProvider) {
        this.trackingServiceProvider = trackingServiceProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.activityProvider = activityProvider;
        this.phoneVerifierProvider = phoneVerifierProvider;
        this.presenterProvider = presenterProvider;
        this.activityHelperProvider = activityHelperProvider;
        this.contextProviderProvider = contextProviderProvider;
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<PhoneSettingView> create(Provider<TrackingV3Tracker> trackingServiceProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<Activity> activityProvider, Provider<Navigator> phoneVerifierProvider, Provider<PhoneSettingPresenter> presenterProvider, Provider<LoadingOverlay> activityHelperProvider, Provider<PresenterScope> contextProviderProvider, Provider<UserInfo> userInfoProvider) {
        return new PhoneSettingViewInjector(trackingServiceProvider, sessionManagerProvider, activityProvider, phoneVerifierProvider, presenterProvider, activityHelperProvider, contextProviderProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(PhoneSettingView instance) {
        injectTrackingService(instance, trackingServiceProvider.get());
        injectSessionManager(instance, sessionManagerProvider.get());
        injectActivity(instance, activityProvider.get());
        injectPhoneVerifier(instance, phoneVerifierProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectActivityHelper(instance, activityHelperProvider.get());
        injectContextProvider(instance, contextProviderProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }


    public static void injectTrackingService(PhoneSettingView phoneSettingView, TrackingV3Tracker trackingV3Tracker) {
        phoneSettingView.trackingService = trackingV3Tracker;
    }

    public static void injectSessionManager(PhoneSettingView phoneSettingView, LoginSessionManager loginSessionManager) {
        phoneSettingView.sessionManager = loginSessionManager;
    }

    public static void injectActivity(PhoneSettingView phoneSettingView, Activity activity) {
        phoneSettingView.activity = activity;
    }

    public static void injectPhoneVerifier(PhoneSettingView phoneSettingView, Navigator navigator) {
        phoneSettingView.phoneVerifier = navigator;
    }

    public static void injectPresenter(PhoneSettingView phoneSettingView, PhoneSettingPresenter phoneSettingPresenter) {
        phoneSettingView.presenter = phoneSettingPresenter;
    }

    /**
     * refresh hides this overlay through the field.
     */
    public static void injectActivityHelper(PhoneSettingView phoneSettingView, LoadingOverlay loadingOverlay) {
        phoneSettingView.activityHelper = loadingOverlay;
    }

    public static void injectContextProvider(PhoneSettingView phoneSettingView, PresenterScope contextProvider) {
        phoneSettingView.contextProvider = contextProvider;
    }

    /**
     * This value can later be replaced through PhoneSettingView.setUserInfo.
     */
    public static void injectUserInfo(PhoneSettingView phoneSettingView, UserInfo userInfo) {
        phoneSettingView.userInfo = userInfo;
    }
}
