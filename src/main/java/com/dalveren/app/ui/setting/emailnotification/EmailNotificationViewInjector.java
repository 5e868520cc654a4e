package com.dalveren.app.ui.setting.emailnotification;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters for EmailNotificationView's package-visible fields. initView and bindCells depend
 * on all of these being set before onViewChanged runs.
 */
public final class EmailNotificationViewInjector implements dagger.b<EmailNotificationView> {
    public static void injectActivity(EmailNotificationView emailNotificationView, Activity activity) {
        emailNotificationView.activity = activity;
    }

    public static void injectLifecycleHelper(EmailNotificationView emailNotificationView, PresenterScope presenterScope) {
        emailNotificationView.lifecycleHelper = presenterScope;
    }

    public static void injectLoadingDialog(EmailNotificationView emailNotificationView, LoadingOverlay loadingOverlay) {
        emailNotificationView.loadingDialog = loadingOverlay;
    }

    public static void injectPresenter(EmailNotificationView emailNotificationView, EmailNotificationPresenter emailNotificationPresenter) {
        emailNotificationView.presenter = emailNotificationPresenter;
    }

    public static void injectRegionConfig(EmailNotificationView emailNotificationView, RegionConfig regionConfig) {
        emailNotificationView.regionConfig = regionConfig;
    }

    /**
     * userInfo is the starting state for bindCells. setUserInfo replaces it with each confirmed
     * response.
     */
    public static void injectUserInfo(EmailNotificationView emailNotificationView, UserInfo userInfo) {
        emailNotificationView.userInfo = userInfo;
    }
}
