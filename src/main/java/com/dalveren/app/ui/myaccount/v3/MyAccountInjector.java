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

/**
 * Static setters for MyAccountBaseView. Some write fields directly, and others go through setM…
 * setters, so renaming either kind breaks this class.
 */
public final class MyAccountInjector implements MembersInjector<MyAccountBaseView> {
  /**
   * Despite the method name, this sets featureToggleManager.
   */
  public static void injectAppConfig(
      MyAccountBaseView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  /**
   * Despite the method name, this sets inAppUpdateStore, not an upload store.
   */
  public static void injectUpdateStore(
      MyAccountBaseView instance, InAppUpdateStore inAppUpdateStore) {
    instance.inAppUpdateStore = inAppUpdateStore;
  }

  public static void injectActivityTracker(
      MyAccountBaseView instance, ActivityTracker activityTracker) {
    instance.activityTracker = activityTracker;
  }

  /**
   * The activity is set through setMActivity rather than a field. Any logic in that setter runs at
   * injection time.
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
   * Writes the inAppUpdate field directly, like the featureToggleManager and inAppUpdateStore
   * setters.
   */
  public static void injectInAppUpdate(
      MyAccountBaseView instance, ShopeeInAppUpdate inAppUpdate) {
    instance.inAppUpdate = inAppUpdate;
  }
}
