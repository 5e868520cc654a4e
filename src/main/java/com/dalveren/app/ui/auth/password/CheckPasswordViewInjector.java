/*
 * Fills the seven injected fields of a CheckPasswordView from providers. Each injectMembers call
 * asks every provider for a value once, in a fixed order, and writes it straight into the
 * package-private field, so whether instances are shared depends only on the providers. The static
 * setters let callers set a single field without building the injector; the two string fields and
 * the widgets are not touched here.
 */
package com.dalveren.app.ui.auth.password;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class CheckPasswordViewInjector implements MembersInjector<CheckPasswordView> {
    private final Provider<Activity> activityProvider;
    private final Provider<RnBundleFeatureFlags> featureFlagsProvider;
    private final Provider<Navigator> navigationHelperProvider;
    private final Provider<CheckPasswordPresenter> presenterProvider;
    private final Provider<LoadingOverlay> progressControllerProvider;
    private final Provider<PresenterScope> uiHelperProvider;
    private final Provider<UserInfo> userInfoProvider;

    /**
     * Providers are only stored here; none is asked for a value until injectMembers runs.
     */
    public CheckPasswordViewInjector(Provider<Activity> activityProvider, Provider<RnBundleFeatureFlags> featureFlagsProvider, Provider<Navigator> navigationHelperProvider, Provider<CheckPasswordPresenter> presenterProvider, Provider<LoadingOverlay> progressControllerProvider, Provider<PresenterScope> uiHelperProvider, Provider<UserInfo> userInfoProvider) {
        this.activityProvider = activityProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.navigationHelperProvider = navigationHelperProvider;
        this.presenterProvider = presenterProvider;
        this.progressControllerProvider = progressControllerProvider;
        this.uiHelperProvider = uiHelperProvider;
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Same as the constructor, typed as the MembersInjector interface so callers need not name
     * this class.
     */
    public static MembersInjector<CheckPasswordView> create(Provider<Activity> activityProvider, Provider<RnBundleFeatureFlags> featureFlagsProvider, Provider<Navigator> navigationHelperProvider, Provider<CheckPasswordPresenter> presenterProvider, Provider<LoadingOverlay> progressControllerProvider, Provider<PresenterScope> uiHelperProvider, Provider<UserInfo> userInfoProvider) {
        return new CheckPasswordViewInjector(activityProvider, featureFlagsProvider, navigationHelperProvider, presenterProvider, progressControllerProvider, uiHelperProvider, userInfoProvider);
    }

    @Override
    public void injectMembers(CheckPasswordView instance) {
        // Order: activity, feature flags, navigator, presenter, progress overlay, presenter scope,
        // user info; a provider that throws leaves the later fields as they were.
        setActivity(instance, activityProvider.get());
        setFeatureFlags(instance, featureFlagsProvider.get());
        setNavigationHelper(instance, navigationHelperProvider.get());
        setPresenter(instance, presenterProvider.get());
        setProgressController(instance, progressControllerProvider.get());
        setUiHelper(instance, uiHelperProvider.get());
        setUserInfo(instance, userInfoProvider.get());
    }

    /**
     * The view keeps this activity for showing dialogs, setting its result and finishing it.
     */
    public static void setActivity(CheckPasswordView checkPasswordView, Activity activity) {
        checkPasswordView.activity = activity;
    }

    public static void setFeatureFlags(CheckPasswordView checkPasswordView, RnBundleFeatureFlags rnBundleFeatureFlags) {
        checkPasswordView.featureFlags = rnBundleFeatureFlags;
    }

    public static void setNavigationHelper(CheckPasswordView checkPasswordView, Navigator navigator) {
        checkPasswordView.navigationHelper = navigator;
    }

    /**
     * A fresh or shared presenter, depending on the provider; bindViews attaches whichever
     * arrives.
     */
    public static void setPresenter(CheckPasswordView checkPasswordView, CheckPasswordPresenter checkPasswordPresenter) {
        checkPasswordView.presenter = checkPasswordPresenter;
    }

    public static void setProgressController(CheckPasswordView checkPasswordView, LoadingOverlay loadingOverlay) {
        checkPasswordView.progressController = loadingOverlay;
    }

    /**
     * The scope set here is the one bindViews later registers the presenter with.
     */
    public static void setUiHelper(CheckPasswordView checkPasswordView, PresenterScope presenterScope) {
        checkPasswordView.uiHelper = presenterScope;
    }

    public static void setUserInfo(CheckPasswordView checkPasswordView, UserInfo userInfo) {
        checkPasswordView.userInfo = userInfo;
    }
}
