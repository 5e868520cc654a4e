package com.dalveren.app.ui.auth2.captcha;

import android.app.Activity;

import com.dalveren.app.ui.auth2.tracking.CaptchaTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Navigator;

/**
 * Static setters that write dependencies directly into VerifyCaptchaView fields. Parameter names
 * differ from the fields they set, so follow the assignments.
 */
public final class CaptchaViewMembersInjector implements dagger.b<VerifyCaptchaView> {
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
