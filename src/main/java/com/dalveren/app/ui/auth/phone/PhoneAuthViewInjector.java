package com.dalveren.app.ui.auth.phone;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.b;

/**
 * Writes the package-private fields of PhoneAuthView. presenter, presenterBinder, userDataStore,
 * userInfo and loadingDialog must all be set before initView or showLoading run, since those
 * dereference them without checks.
 */
public final class PhoneAuthViewInjector implements b<PhoneAuthView> {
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
