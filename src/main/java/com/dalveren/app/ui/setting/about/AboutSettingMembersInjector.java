package com.dalveren.app.ui.setting.about;

import android.app.Activity;

import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate;
import com.dalveren.app.inappupdate.InAppUpdateChecker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.MembersInjector;

/**
 * Method names do not match their targets. injectHelper sets featureToggleManager and
 * injectUpdateManager sets inAppUpdateTypeInteractor.
 */
public final class AboutSettingMembersInjector implements MembersInjector<AboutView> {
    public static void injectHelper(AboutView aboutView, FeatureToggleManager featureToggleManager) {
        aboutView.featureToggleManager = featureToggleManager;
    }

    public static void injectUpdateManager(AboutView aboutView, InAppUpdateChecker inAppUpdateChecker) {
        aboutView.inAppUpdateTypeInteractor = inAppUpdateChecker;
    }

    public static void injectUpdateStore(AboutView aboutView, InAppUpdateStore inAppUpdateStore) {
        aboutView.inAppUpdateStore = inAppUpdateStore;
    }

    public static void injectMActivity(AboutView aboutView, Activity activity) {
        aboutView.mActivity = activity;
    }

    public static void injectActivityTracker(AboutView aboutView, ActivityTracker activityTracker) {
        aboutView.activityTracker = activityTracker;
    }

    /**
     * These go through AboutView setters rather than fields, so any logic in those setters runs at
     * injection time.
     */
    public static void injectSetCleanTemporaryFilesInteractor(AboutView aboutView, CacheInteractor cacheInteractor) {
        aboutView.setCleanTemporaryFilesInteractor(cacheInteractor);
    }

    public static void injectSetNavigator(AboutView aboutView, Navigator navigator) {
        aboutView.setNavigator(navigator);
    }

    public static void injectShopeeInAppManualUpdate(AboutView aboutView, ShopeeInAppManualUpdate shopeeInAppManualUpdate) {
        aboutView.shopeeInAppManualUpdate = shopeeInAppManualUpdate;
    }
}
