/*
 * Fills the six injected members of an EmailSettingView from javax.inject providers, following
 * Dagger's MembersInjector contract. Construction only stores the providers. injectMembers asks
 * each provider for a value in a fixed order and passes it to a static method that writes the
 * view's package-private field. That field access is why this class sits in the view's package.
 * The static methods can also set one member on its own.
 */
package com.dalveren.app.ui.setting.account;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailSettingMembersInjector implements MembersInjector<EmailSettingView> {
    private final Provider<Activity> activityProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<BindAccountPresenter> presenterProvider;
    private final Provider<LoadingOverlay> progressDialogProvider;
    private final Provider<PresenterScope> scopeProvider;
    private final Provider<UserInfo> userInfoProvider;

    /**
     * No provider is resolved here and no null check is made. A null provider only shows up as a
     * NullPointerException once injectMembers calls get() on it.
     */
    public EmailSettingMembersInjector(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<BindAccountPresenter> presenterProvider, Provider<LoadingOverlay> progressDialogProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
        this.activityProvider = activityProvider;
        this.navigatorProvider = navigatorProvider;
        this.presenterProvider = presenterProvider;
        this.progressDialogProvider = progressDialogProvider;
        this.scopeProvider = scopeProvider;
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Takes the same parameters in the same order as the constructor. The six provider types all
     * differ, so a misordered call fails to compile.
     */
    public static MembersInjector<EmailSettingView> create(Provider<Activity> activityProvider, Provider<Navigator> navigatorProvider, Provider<BindAccountPresenter> presenterProvider, Provider<LoadingOverlay> progressDialogProvider, Provider<PresenterScope> scopeProvider, Provider<UserInfo> userInfoProvider) {
        return new EmailSettingMembersInjector(activityProvider, navigatorProvider, presenterProvider, progressDialogProvider, scopeProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(EmailSettingView instance) {
        injectActivity(instance, activityProvider.get());
        injectNavigator(instance, navigatorProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectProgressDialog(instance, progressDialogProvider.get());
        injectScope(instance, scopeProvider.get());
        injectUserInfo(instance, userInfoProvider.get());
    }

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
        // The LoadingOverlay value is stored in the field named progressDialog, which
        // EmailSettingView uses for showLoading and hideLoading.
        emailSettingView.progressDialog = loadingOverlay;
    }

    public static void injectScope(EmailSettingView emailSettingView, PresenterScope presenterScope) {
        emailSettingView.scope = presenterScope;
    }

    public static void injectUserInfo(EmailSettingView emailSettingView, UserInfo userInfo) {
        emailSettingView.userInfo = userInfo;
    }
}
