package com.dalveren.app.ui.auth.password;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters, each storing one dependency in the view's package-level fields. They must run
 * before setupViews, which uses presenter, eventBus and userInfo.
 */
public final class ResetPasswordViewInjector implements dagger.b<ResetPasswordView> {

    public static void injectActivity(ResetPasswordView target, Activity dagger2Component) {
        target.activity = dagger2Component;
    }

    /**
     * The Navigator is stored in the field named dataHelper.
     */
    public static void injectDataHelper(ResetPasswordView target, Navigator dagger2Component) {
        target.dataHelper = dagger2Component;
    }

    public static void injectPresenter(ResetPasswordView target, ResetPasswordPresenter dagger2Component) {
        target.presenter = dagger2Component;
    }

    public static void injectLoadingDialog(ResetPasswordView target, LoadingOverlay dagger2Component) {
        target.loadingDialog = dagger2Component;
    }

    public static void injectEventBus(ResetPasswordView target, PresenterScope dagger2Component) {
        target.eventBus = dagger2Component;
    }

    public static void injectUserInfo(ResetPasswordView target, UserInfo dagger2Component) {
        target.userInfo = dagger2Component;
    }
}
