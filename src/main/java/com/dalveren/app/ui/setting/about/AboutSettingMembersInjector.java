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

import javax.inject.Provider;

/**
 * Method names do not match their targets. injectHelper sets featureToggleManager and
 * injectUpdateManager sets inAppUpdateTypeInteractor.
 */
public final class AboutSettingMembersInjector implements MembersInjector<AboutView> {
    private final Provider<FeatureToggleManager> helperProvider;
    private final Provider<InAppUpdateChecker> updateManagerProvider;
    private final Provider<InAppUpdateStore> updateStoreProvider;
    private final Provider<Activity> mActivityProvider;
    private final Provider<ActivityTracker> activityTrackerProvider;
    private final Provider<CacheInteractor> setCleanTemporaryFilesInteractorProvider;
    private final Provider<Navigator> setNavigatorProvider;
    private final Provider<ShopeeInAppManualUpdate> shopeeInAppManualUpdateProvider;

    public AboutSettingMembersInjector(Provider<FeatureToggleManager> helperProvider, Provider<InAppUpdateChecker> updateManagerProvider, Provider<InAppUpdateStore> updateStoreProvider, Provider<Activity> mActivityProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<CacheInteractor> setCleanTemporaryFilesInteractorProvider, Provider<Navigator> setNavigatorProvider, Provider<ShopeeInAppManualUpdate> shopeeInAppManualUpdateProvider) {
        this.helperProvider = helperProvider;
        this.updateManagerProvider = updateManagerProvider;
        this.updateStoreProvider = updateStoreProvider;
        this.mActivityProvider = mActivityProvider;
        this.activityTrackerProvider = activityTrackerProvider;
        this.setCleanTemporaryFilesInteractorProvider = setCleanTemporaryFilesInteractorProvider;
        this.setNavigatorProvider = setNavigatorProvider;
        this.shopeeInAppManualUpdateProvider = shopeeInAppManualUpdateProvider;
    }

    public static MembersInjector<AboutView> create(Provider<FeatureToggleManager> helperProvider, Provider<InAppUpdateChecker> updateManagerProvider, Provider<InAppUpdateStore> updateStoreProvider, Provider<Activity> mActivityProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<CacheInteractor> setCleanTemporaryFilesInteractorProvider, Provider<Navigator> setNavigatorProvider, Provider<ShopeeInAppManualUpdate> shopeeInAppManualUpdateProvider) {
        return new AboutSettingMembersInjector(helperProvider, updateManagerProvider, updateStoreProvider, mActivityProvider, activityTrackerProvider, setCleanTemporaryFilesInteractorProvider, setNavigatorProvider, shopeeInAppManualUpdateProvider);
    }

    @Override
    public void injectMembers(AboutView instance) {
        injectHelper(instance, helperProvider.get());
        injectUpdateManager(instance, updateManagerProvider.get());
        injectUpdateStore(instance, updateStoreProvider.get());
        injectMActivity(instance, mActivityProvider.get());
        injectActivityTracker(instance, activityTrackerProvider.get());
        injectSetCleanTemporaryFilesInteractor(instance, setCleanTemporaryFilesInteractorProvider.get());
        injectSetNavigator(instance, setNavigatorProvider.get());
        injectShopeeInAppManualUpdate(instance, shopeeInAppManualUpdateProvider.get());
    }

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
