package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;

import dagger.b;

/**
 * Parameter names differ from their fields: prefs sets mFeatureToggleManager, account sets mScope
 * and toaster sets mProgress.
 */
public final class FeatureToggleViewInjector implements b<FeatureToggleView> {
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
