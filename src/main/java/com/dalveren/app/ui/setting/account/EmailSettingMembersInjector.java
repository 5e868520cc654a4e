package com.dalveren.app.ui.setting.account;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Each method writes one package-visible EmailSettingView field. progressDialog receives the
 * LoadingOverlay behind showLoading() and hideLoading().
 */
public final class EmailSettingMembersInjector implements MembersInjector<EmailSettingView> {
    public static void injectActivity(EmailSettingView emailSettingView, Activity activity) {
        emailSettingView.activity = activity;
    }

    public static void injectNavigator(EmailSettingView emailSettingView, Navigator navigator) {
        emailSettingView.navigator = navigator;
    }

    public static void injectPresenter(EmailSettingView emailSettingView, BindAccountPresenter bindAccountPresenter) {
        emailSettingView.presenter = bindAccountPresenter;
    }

    public static void injectProgressDialog(EmailSettingView emailSettingView, LoadingOverlay loadingOverlay) {
        emailSettingView.progressDialog = loadingOverlay;
    }

    public static void injectScope(EmailSettingView emailSettingView, PresenterScope presenterScope) {
        emailSettingView.scope = presenterScope;
    }

    public static void injectUserInfo(EmailSettingView emailSettingView, UserInfo userInfo) {
        emailSettingView.userInfo = userInfo;
    }
}
