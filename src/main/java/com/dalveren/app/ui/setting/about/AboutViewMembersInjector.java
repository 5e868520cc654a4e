package com.dalveren.app.ui.setting.about;

import android.app.Activity;
import com.dalveren.app.domain.interactor.CacheInteractor;
import com.dalveren.app.inappupdate.InAppUpdateChecker;
import com.dalveren.app.inappupdate.impl.ShopeeInAppManualUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of AboutView: sets its injected fields.
 */
public final class AboutViewMembersInjector implements MembersInjector<AboutView> {
  private final Provider<Activity> activityProvider;
  private final Provider<ActivityTracker> activityTrackerProvider;
  private final Provider<CacheInteractor> cleanTemporaryFilesInteractorProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<ShopeeInAppManualUpdate> inAppManualUpdateProvider;
  private final Provider<InAppUpdateChecker> inAppUpdateHelperProvider;
  private final Provider<InAppUpdateStore> inAppUpdateStoreProvider;
  private final Provider<Navigator> navigatorProvider;

  public AboutViewMembersInjector(Provider<Activity> activityProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<CacheInteractor> cleanTemporaryFilesInteractorProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<ShopeeInAppManualUpdate> inAppManualUpdateProvider, Provider<InAppUpdateChecker> inAppUpdateHelperProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<Navigator> navigatorProvider) {
    this.activityProvider = activityProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.cleanTemporaryFilesInteractorProvider = cleanTemporaryFilesInteractorProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.inAppManualUpdateProvider = inAppManualUpdateProvider;
    this.inAppUpdateHelperProvider = inAppUpdateHelperProvider;
    this.inAppUpdateStoreProvider = inAppUpdateStoreProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AboutView> create(Provider<Activity> activityProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<CacheInteractor> cleanTemporaryFilesInteractorProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<ShopeeInAppManualUpdate> inAppManualUpdateProvider, Provider<InAppUpdateChecker> inAppUpdateHelperProvider, Provider<InAppUpdateStore> inAppUpdateStoreProvider, Provider<Navigator> navigatorProvider) {
    return new AboutViewMembersInjector(activityProvider, activityTrackerProvider, cleanTemporaryFilesInteractorProvider, featureToggleManagerProvider, inAppManualUpdateProvider, inAppUpdateHelperProvider, inAppUpdateStoreProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AboutView instance) {
    injectActivity(instance, activityProvider.get());
    injectActivityTracker(instance, activityTrackerProvider.get());
    injectCleanTemporaryFilesInteractor(instance, cleanTemporaryFilesInteractorProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectInAppManualUpdate(instance, inAppManualUpdateProvider.get());
    injectInAppUpdateHelper(instance, inAppUpdateHelperProvider.get());
    injectInAppUpdateStore(instance, inAppUpdateStoreProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectActivity(AboutView instance, Activity mActivity) {
    instance.mActivity = mActivity;
  }

  public static void injectActivityTracker(AboutView instance, ActivityTracker mActivityTracker) {
    instance.mActivityTracker = mActivityTracker;
  }

  public static void injectCleanTemporaryFilesInteractor(AboutView instance, CacheInteractor cleanTemporaryFilesInteractor) {
    instance.cleanTemporaryFilesInteractor = cleanTemporaryFilesInteractor;
  }

  public static void injectFeatureToggleManager(AboutView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectInAppManualUpdate(AboutView instance, ShopeeInAppManualUpdate shopeeInAppManualUpdate) {
    instance.shopeeInAppManualUpdate = shopeeInAppManualUpdate;
  }

  public static void injectInAppUpdateHelper(AboutView instance, InAppUpdateChecker getInAppUpdateTypeInteractor) {
    instance.getInAppUpdateTypeInteractor = getInAppUpdateTypeInteractor;
  }

  public static void injectInAppUpdateStore(AboutView instance, InAppUpdateStore inAppUpdateStore) {
    instance.inAppUpdateStore = inAppUpdateStore;
  }

  public static void injectNavigator(AboutView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
