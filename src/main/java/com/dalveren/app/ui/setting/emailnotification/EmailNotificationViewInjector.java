package com.dalveren.app.ui.setting.emailnotification;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters for EmailNotificationView's package-visible fields. initView and bindCells depend
 * on all of these being set before onViewChanged runs.
 */
public final class EmailNotificationViewInjector implements MembersInjector<EmailNotificationView> {
    private final Provider<Activity> activityProvider;
    private final Provider<PresenterScope> lifecycleHelperProvider;
    private final Provider<LoadingOverlay> loadingDialogProvider;
    private final Provider<EmailNotificationPresenter> presenterProvider;
    private final Provider<RegionConfig> regionConfigProvider;
    private final Provider<UserInfo> userInfoProvider;

    public EmailNotificationViewInjector(Provider<Activity> activityProvider, Provider<PresenterScope> lifecycleHelperProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<EmailNotificationPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<UserInfo> userInfoProvider) {
        this.activityProvider = activityProvider;
        this.lifecycleHelperProvider = lifecycleHelperProvider;
        this.loadingDialogProvider = loadingDialogProvider;
        this.presenterProvider = presenterProvider;
        this.regionConfigProvider = regionConfigProvider;
        this.userInfoProvider = userInfoProvider;
    }

    public static MembersInjector<EmailNotificationView> create(Provider<Activity> activityProvider, Provider<PresenterScope> lifecycleHelperProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<EmailNotificationPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<UserInfo> userInfoProvider) {
        return new EmailNotificationViewInjector(activityProvider, lifecycleHelperProvider, loadingDialogProvider, presenterProvider, regionConfigProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(EmailNotificationView instance) {
        injectActivity(instance, activityProvider.get());
        injectLifecycleHelper(instance, lifecycleHelperProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectRegionConfig(instance, regionConfigProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }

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
