package com.dalveren.app.ui.auth.password;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters for CheckPasswordView's package-private fields. They must run before bindViews,
 * which reads presenter, uiHelper and featureFlags. The two label strings are not set here.
 */
public final class CheckPasswordViewInjector implements dagger.b<CheckPasswordView> {
    public static void setActivity(CheckPasswordView checkPasswordView, Activity activity) {
        checkPasswordView.activity = activity;
    }

    public static void setFeatureFlags(CheckPasswordView checkPasswordView, RnBundleFeatureFlags rnBundleFeatureFlags) {
        checkPasswordView.featureFlags = rnBundleFeatureFlags;
    }

    public static void setNavigationHelper(CheckPasswordView checkPasswordView, Navigator navigator) {
        checkPasswordView.navigationHelper = navigator;
    }

    public static void setPresenter(CheckPasswordView checkPasswordView, CheckPasswordPresenter checkPasswordPresenter) {
        checkPasswordView.presenter = checkPasswordPresenter;
    }

    public static void setProgressController(CheckPasswordView checkPasswordView, LoadingOverlay loadingOverlay) {
        checkPasswordView.progressController = loadingOverlay;
    }

    public static void setUiHelper(CheckPasswordView checkPasswordView, PresenterScope presenterScope) {
        checkPasswordView.uiHelper = presenterScope;
    }

    public static void setUserInfo(CheckPasswordView checkPasswordView, UserInfo userInfo) {
        checkPasswordView.userInfo = userInfo;
    }
}
