/*
 * Fills fourteen dependencies of a MyAccountBaseView from javax.inject Providers, acting as a
 * Dagger MembersInjector. The providers are kept from construction and read only in injectMembers,
 * which passes each value to one static inject method. Four of those methods assign a field
 * directly (feature toggles, in-app update store, activity tracker and in-app update), and the
 * other ten go through MyAccountBaseView's setM setters, so whatever those setters do also runs
 * during injection.
 */
package com.dalveren.app.ui.myaccount.v3;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected member and no other state, so one instance can inject any number
 * of views.
 */
public final class MyAccountInjector implements MembersInjector<MyAccountBaseView> {
  /**
   * The value from appConfigProvider ends up in the view's featureToggleManager field, not in a
   * field named after the provider.
   */
  private final Provider<FeatureToggleManager> appConfigProvider;
  private final Provider<InAppUpdateStore> updateStoreProvider;
  private final Provider<ActivityTracker> activityTrackerProvider;
  private final Provider<Activity> activityProvider;
  private final Provider<SettingConfigStore> configStoreProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<MyAccountPresenter> presenterProvider;
  private final Provider<LoadingOverlay> progressProvider;
  private final Provider<PresenterScope> scopeProvider;
  private final Provider<UploadStore2> uploadStoreProvider;
  private final Provider<ProductUploader> uploaderProvider;
  private final Provider<UserInfo> userProvider;
  private final Provider<ShopeeInAppUpdate> inAppUpdateProvider;

  /**
   * Only stores the providers; none is called here, so creating the injector resolves no
   * dependency and cannot fail on one.
   */
  public MyAccountInjector(Provider<FeatureToggleManager> appConfigProvider, Provider<InAppUpdateStore> updateStoreProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<Activity> activityProvider, Provider<SettingConfigStore> configStoreProvider, Provider<DeviceStore> deviceStoreProvider, Provider<Navigator> navigatorProvider, Provider<MyAccountPresenter> presenterProvider, Provider<LoadingOverlay> progressProvider, Provider<PresenterScope> scopeProvider, Provider<UploadStore2> uploadStoreProvider, Provider<ProductUploader> uploaderProvider, Provider<UserInfo> userProvider, Provider<ShopeeInAppUpdate> inAppUpdateProvider) {
    this.appConfigProvider = appConfigProvider;
    this.updateStoreProvider = updateStoreProvider;
    this.activityTrackerProvider = activityTrackerProvider;
    this.activityProvider = activityProvider;
    this.configStoreProvider = configStoreProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.progressProvider = progressProvider;
    this.scopeProvider = scopeProvider;
    this.uploadStoreProvider = uploadStoreProvider;
    this.uploaderProvider = uploaderProvider;
    this.userProvider = userProvider;
    this.inAppUpdateProvider = inAppUpdateProvider;
  }

  /**
   * Forwards its fourteen providers to the constructor in the same order and returns the result
   * typed as a MembersInjector.
   */
  public static MembersInjector<MyAccountBaseView> create(Provider<FeatureToggleManager> appConfigProvider, Provider<InAppUpdateStore> updateStoreProvider, Provider<ActivityTracker> activityTrackerProvider, Provider<Activity> activityProvider, Provider<SettingConfigStore> configStoreProvider, Provider<DeviceStore> deviceStoreProvider, Provider<Navigator> navigatorProvider, Provider<MyAccountPresenter> presenterProvider, Provider<LoadingOverlay> progressProvider, Provider<PresenterScope> scopeProvider, Provider<UploadStore2> uploadStoreProvider, Provider<ProductUploader> uploaderProvider, Provider<UserInfo> userProvider, Provider<ShopeeInAppUpdate> inAppUpdateProvider) {
    return new MyAccountInjector(appConfigProvider, updateStoreProvider, activityTrackerProvider, activityProvider, configStoreProvider, deviceStoreProvider, navigatorProvider, presenterProvider, progressProvider, scopeProvider, uploadStoreProvider, uploaderProvider, userProvider, inAppUpdateProvider);
  }

  @Override
  public void injectMembers(MyAccountBaseView instance) {
    // Every provider is read exactly once per call, top to bottom, so the setters run in this
    // order; a provider that creates new objects gives each injected view its own instance.
    injectAppConfig(instance, appConfigProvider.get());
    injectUpdateStore(instance, updateStoreProvider.get());
    injectActivityTracker(instance, activityTrackerProvider.get());
    injectActivity(instance, activityProvider.get());
    injectConfigStore(instance, configStoreProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectProgress(instance, progressProvider.get());
    injectScope(instance, scopeProvider.get());
    injectUploadStore(instance, uploadStoreProvider.get());
    injectUploader(instance, uploaderProvider.get());
    injectUser(instance, userProvider.get());
    // Runs last, so by the time the in-app update field is written every setter above has already
    // run.
    injectInAppUpdate(instance, inAppUpdateProvider.get());
  }

  /**
   * Direct field writes like this one need the field to be reachable from this package, since no
   * setter is involved.
   */
  public static void injectAppConfig(
      MyAccountBaseView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectUpdateStore(
      MyAccountBaseView instance, InAppUpdateStore inAppUpdateStore) {
    instance.inAppUpdateStore = inAppUpdateStore;
  }

  public static void injectActivityTracker(
      MyAccountBaseView instance, ActivityTracker activityTracker) {
    instance.activityTracker = activityTracker;
  }

  /**
   * Goes through setMActivity rather than a field write; the same holds for the ten setter-based
   * methods from here through injectUser.
   */
  public static void injectActivity(MyAccountBaseView instance, Activity activity) {
    instance.setMActivity(activity);
  }

  public static void injectConfigStore(
      MyAccountBaseView instance, SettingConfigStore configStore) {
    instance.setMConfigStore(configStore);
  }

  public static void injectDeviceStore(
      MyAccountBaseView instance, DeviceStore deviceStore) {
    instance.setMDeviceStore(deviceStore);
  }

  public static void injectNavigator(MyAccountBaseView instance, Navigator navigator) {
    instance.setMNavigator(navigator);
  }

  /**
   * The presenter is set like any other member; nothing in this injector attaches the view to it.
   */
  public static void injectPresenter(
      MyAccountBaseView instance, MyAccountPresenter presenter) {
    instance.setMPresenter(presenter);
  }

  public static void injectProgress(MyAccountBaseView instance, LoadingOverlay progress) {
    instance.setMProgress(progress);
  }

  public static void injectScope(MyAccountBaseView instance, PresenterScope scope) {
    instance.setMScope(scope);
  }

  public static void injectUploadStore(
      MyAccountBaseView instance, UploadStore2 uploadStore) {
    instance.setMUploadStore(uploadStore);
  }

  public static void injectUploader(
      MyAccountBaseView instance, ProductUploader uploader) {
    instance.setMUploader(uploader);
  }

  public static void injectUser(MyAccountBaseView instance, UserInfo user) {
    instance.setMUser(user);
  }

  /**
   * Like the first three members, this last value is written straight to a field.
   */
  public static void injectInAppUpdate(
      MyAccountBaseView instance, ShopeeInAppUpdate inAppUpdate) {
    instance.inAppUpdate = inAppUpdate;
  }
}
