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
 * Writes the package-private fields of PhoneAuthView. presenter, presenterBinder, userDataStore,
 * userInfo and loadingDialog must all be set before initView or showLoading run, since those
 * dereference them without checks.
 */
public final class PhoneAuthViewInjector implements MembersInjector<PhoneAuthView> {
  private final Provider<Activity> activityProvider;
  private final Provider<DeviceStore> userDataStoreProvider;
  private final Provider<Navigator> otpSenderProvider;
  private final Provider<PhoneAuthPresenter> presenterProvider;
  private final Provider<LoadingOverlay> loadingDialogProvider;
  private final Provider<PresenterScope> presenterBinderProvider;
  private final Provider<UserInfo> userInfoProvider;

  public PhoneAuthViewInjector(Provider<Activity> activityProvider, Provider<DeviceStore> userDataStoreProvider, Provider<Navigator> otpSenderProvider, Provider<PhoneAuthPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> presenterBinderProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.userDataStoreProvider = userDataStoreProvider;
    this.otpSenderProvider = otpSenderProvider;
    this.presenterProvider = presenterProvider;
    this.loadingDialogProvider = loadingDialogProvider;
    this.presenterBinderProvider = presenterBinderProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<PhoneAuthView> create(Provider<Activity> activityProvider, Provider<DeviceStore> userDataStoreProvider, Provider<Navigator> otpSenderProvider, Provider<PhoneAuthPresenter> presenterProvider, Provider<LoadingOverlay> loadingDialogProvider, Provider<PresenterScope> presenterBinderProvider, Provider<UserInfo> userInfoProvider) {
    return new PhoneAuthViewInjector(activityProvider, userDataStoreProvider, otpSenderProvider, presenterProvider, loadingDialogProvider, presenterBinderProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(PhoneAuthView instance) {
    injectActivity(instance, activityProvider.get());
    injectUserDataStore(instance, userDataStoreProvider.get());
    injectOtpSender(instance, otpSenderProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingDialog(instance, loadingDialogProvider.get());
    injectPresenterBinder(instance, presenterBinderProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(PhoneAuthView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectUserDataStore(PhoneAuthView instance, DeviceStore userDataStore) {
    instance.userDataStore = userDataStore;
  }

  public static void injectOtpSender(PhoneAuthView instance, Navigator otpSender) {
    instance.otpSender = otpSender;
  }

  public static void injectPresenter(PhoneAuthView instance, PhoneAuthPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLoadingDialog(PhoneAuthView instance, LoadingOverlay loadingDialog) {
    instance.loadingDialog = loadingDialog;
  }

  public static void injectPresenterBinder(PhoneAuthView instance, PresenterScope presenterBinder) {
    instance.presenterBinder = presenterBinder;
  }

  public static void injectUserInfo(PhoneAuthView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
