/*
 * A Dagger members injector that fills the six package-private dependency fields of
 * ResetPasswordView from providers. injectMembers calls get on each provider once per injection,
 * in a fixed order, and assigns each result through a static helper. The helpers can also be
 * called on their own. setupViews and submit read these fields, so injection has to finish before
 * either runs.
 */
package com.dalveren.app.ui.auth.password;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class ResetPasswordViewInjector implements MembersInjector<ResetPasswordView> {
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> dataHelperProvider;
    private final Provider<ResetPasswordPresenter> presenterProvider;
    private final Provider<LoadingOverlay> loadingDialogProvider;
    private final Provider<PresenterScope> eventBusProvider;
    private final Provider<UserInfo> userInfoProvider;

    /**
     * The providers are only stored here. Nothing is resolved until injectMembers.
     */
    public ResetPasswordViewInjector(Provider<Activity> activityProvider, Provider<Navigator> dataHelperProvider, Provider<ResetPasswordPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> eventBusProvider, Provider<UserInfo> userInfoProvider) {
        this.activityProvider = activityProvider;
        this.dataHelperProvider = dataHelperProvider;
        this.presenterProvider = presenterProvider;
        this.loadingDialogProvider = loadingDialogProvider;
        this.eventBusProvider = eventBusProvider;
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Static factory that returns the same thing as the constructor.
     */
    public static MembersInjector<ResetPasswordView> create(Provider<Activity> activityProvider, Provider<Navigator> dataHelperProvider, Provider<ResetPasswordPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> eventBusProvider, Provider<UserInfo> userInfoProvider) {
        return new ResetPasswordViewInjector(activityProvider, dataHelperProvider, presenterProvider, loadingDialogProvider, eventBusProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(ResetPasswordView instance) {
        // Each injectMembers call asks every provider again. Whether the same instances come back
        // depends on how the providers are scoped.
        injectActivity(instance, activityProvider.get());
        injectDataHelper(instance, dataHelperProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectLoadingDialog(instance, loadingDialogProvider.get());
        injectEventBus(instance, eventBusProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }


    /**
     * Each helper writes the value straight into the field. A null argument is stored as it is.
     */
    public static void injectActivity(ResetPasswordView target, Activity dagger2Component) {
        target.activity = dagger2Component;
    }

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
