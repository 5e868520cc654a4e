package com.dalveren.app.ui.auth2.captcha;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.CaptchaTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

/**
 * Static setters that write dependencies directly into VerifyCaptchaView fields. Parameter names
 * differ from the fields they set, so follow the assignments.
 */
public final class CaptchaViewMembersInjector implements MembersInjector<VerifyCaptchaView> {
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> sessionDataProvider;
    private final Provider<CaptchaPresenter> delegateProvider;
    private final Provider<LoadingOverlay> uiHelperProvider;
    private final Provider<PresenterScope> appUtilProvider;
    private final Provider<CaptchaTracker> trackerProvider;

    public CaptchaViewMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> sessionDataProvider, Provider<CaptchaPresenter> delegateProvider, Provider<LoadingOverlay> uiHelperProvider, Provider<PresenterScope> appUtilProvider, Provider<CaptchaTracker> trackerProvider) {
        this.activityProvider = activityProvider;
        this.sessionDataProvider = sessionDataProvider;
        this.delegateProvider = delegateProvider;
        this.uiHelperProvider = uiHelperProvider;
        this.appUtilProvider = appUtilProvider;
        this.trackerProvider = trackerProvider;
    }

    public static MembersInjector<VerifyCaptchaView> create(Provider<Activity> activityProvider, Provider<Navigator> sessionDataProvider, Provider<CaptchaPresenter> delegateProvider, Provider<LoadingOverlay> uiHelperProvider, Provider<PresenterScope> appUtilProvider, Provider<CaptchaTracker> trackerProvider) {
        return new CaptchaViewMembersInjector(activityProvider, sessionDataProvider, delegateProvider, uiHelperProvider, appUtilProvider, trackerProvider);
    }

    @Override
    public void injectMembers(VerifyCaptchaView instance) {
        injectActivity(instance, activityProvider.get());
        injectSessionData(instance, sessionDataProvider.get());
        injectDelegate(instance, delegateProvider.get());
        injectUiHelper(instance, uiHelperProvider.get());
        injectAppUtil(instance, appUtilProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    public static void injectActivity(VerifyCaptchaView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectSessionData(VerifyCaptchaView instance, Navigator sessionData) {
        instance.navigator = sessionData;
    }

    public static void injectDelegate(VerifyCaptchaView instance, CaptchaPresenter delegate) {
        instance.presenter = delegate;
    }

    public static void injectUiHelper(VerifyCaptchaView instance, LoadingOverlay uiHelper) {
        instance.progress = uiHelper;
    }

    public static void injectAppUtil(VerifyCaptchaView instance, PresenterScope appUtil) {
        instance.scope = appUtil;
    }

    public static void injectTracker(VerifyCaptchaView instance, CaptchaTracker tracker) {
        instance.trackingSession = tracker;
    }
}
