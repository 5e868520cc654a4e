package com.dalveren.app.ui.auth.phone;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PhoneAuthView: sets its injected fields.
 */
public final class PhoneAuthViewMembersInjector implements MembersInjector<PhoneAuthView> {
  private final Provider<Activity> activityProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<PhoneAuthPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<UserInfo> userInfoProvider;

  public PhoneAuthViewMembersInjector(Provider<Activity> activityProvider, Provider<DeviceStore> deviceStoreProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<PhoneAuthPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<PhoneAuthView> create(Provider<Activity> activityProvider, Provider<DeviceStore> deviceStoreProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<Navigator> navigatorProvider, Provider<PhoneAuthPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<UserInfo> userInfoProvider) {
    return new PhoneAuthViewMembersInjector(activityProvider, deviceStoreProvider, loadingOverlayProvider, navigatorProvider, presenterProvider, presenterScopeProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(PhoneAuthView instance) {
    injectActivity(instance, activityProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(PhoneAuthView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectDeviceStore(PhoneAuthView instance, DeviceStore userDataStore) {
    instance.userDataStore = userDataStore;
  }

  public static void injectLoadingOverlay(PhoneAuthView instance, LoadingOverlay loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }

  public static void injectNavigator(PhoneAuthView instance, Navigator otpSender) {
    instance.otpSender = otpSender;
  }

  public static void injectPresenter(PhoneAuthView instance, PhoneAuthPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(PhoneAuthView instance, PresenterScope presenterBinder) {
    instance.presenterBinder = presenterBinder;
  }

  public static void injectUserInfo(PhoneAuthView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
