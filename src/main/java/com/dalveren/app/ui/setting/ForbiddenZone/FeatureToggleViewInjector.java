package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Parameter names differ from their fields: prefs sets mFeatureToggleManager, account sets mScope
 * and toaster sets mProgress.
 */
public final class FeatureToggleViewInjector implements MembersInjector<FeatureToggleView> {
    private final Provider<FeatureToggleManager> prefsProvider;
    private final Provider<PresenterScope> accountProvider;
    private final Provider<FeatureTogglePresenter> presenterProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<LoadingOverlay> toasterProvider;

    public FeatureToggleViewInjector(Provider<FeatureToggleManager> prefsProvider, Provider<PresenterScope> accountProvider, Provider<FeatureTogglePresenter> presenterProvider, Provider<Activity> activityProvider, Provider<LoadingOverlay> toasterProvider) {
        this.prefsProvider = prefsProvider;
        this.accountProvider = accountProvider;
        this.presenterProvider = presenterProvider;
        this.activityProvider = activityProvider;
        this.toasterProvider = toasterProvider;
    }

    public static MembersInjector<FeatureToggleView> create(Provider<FeatureToggleManager> prefsProvider, Provider<PresenterScope> accountProvider, Provider<FeatureTogglePresenter> presenterProvider, Provider<Activity> activityProvider, Provider<LoadingOverlay> toasterProvider) {
        return new FeatureToggleViewInjector(prefsProvider, accountProvider, presenterProvider, activityProvider, toasterProvider);
    }

    @Override
    public void injectMembers(FeatureToggleView instance) {
        injectPrefs(instance, prefsProvider.get());
        injectAccount(instance, accountProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectActivity(instance, activityProvider.get());
        injectToaster(instance, toasterProvider.get());
    }

    public static void injectPrefs(FeatureToggleView instance, FeatureToggleManager prefs) {
        instance.mFeatureToggleManager = prefs;
    }

    public static void injectAccount(FeatureToggleView instance, PresenterScope account) {
        instance.mScope = account;
    }

    public static void injectPresenter(FeatureToggleView instance, FeatureTogglePresenter presenter) {
        instance.mPresenter = presenter;
    }

    public static void injectActivity(FeatureToggleView instance, Activity activity) {
        instance.mActivity = activity;
    }

    public static void injectToaster(FeatureToggleView instance, LoadingOverlay toaster) {
        instance.mProgress = toaster;
    }
}
