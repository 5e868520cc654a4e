package com.dalveren.app.ui.myaccount.PhoneSettings;

import android.app.Activity;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PhoneSettingView: sets its injected fields.
 */
public final class PhoneSettingsFragment_MembersInjector implements MembersInjector<PhoneSettingView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LoadingOverlay> activityHelperProvider;
  private final Provider<PresenterScope> contextProviderProvider;
  private final Provider<Navigator> phoneVerifierProvider;
  private final Provider<PhoneSettingPresenter> presenterProvider;
  private final Provider<LoginSessionManager> sessionManagerProvider;
  private final Provider<TrackingV3Tracker> trackingServiceProvider;
  private final Provider<UserInfo> userInfoProvider;

  public PhoneSettingsFragment_MembersInjector(Provider<Activity> activityProvider, Provider<LoadingOverlay> activityHelperProvider, Provider<PresenterScope> contextProviderProvider, Provider<Navigator> phoneVerifierProvider, Provider<PhoneSettingPresenter> presenterProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<TrackingV3Tracker> trackingServiceProvider, Provider<UserInfo> userInfoProvider) {
    this.activityProvider = activityProvider;
    this.activityHelperProvider = activityHelperProvider;
    this.contextProviderProvider = contextProviderProvider;
    this.phoneVerifierProvider = phoneVerifierProvider;
    this.presenterProvider = presenterProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.trackingServiceProvider = trackingServiceProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<PhoneSettingView> create(Provider<Activity> activityProvider, Provider<LoadingOverlay> activityHelperProvider, Provider<PresenterScope> contextProviderProvider, Provider<Navigator> phoneVerifierProvider, Provider<PhoneSettingPresenter> presenterProvider, Provider<LoginSessionManager> sessionManagerProvider, Provider<TrackingV3Tracker> trackingServiceProvider, Provider<UserInfo> userInfoProvider) {
    return new PhoneSettingsFragment_MembersInjector(activityProvider, activityHelperProvider, contextProviderProvider, phoneVerifierProvider, presenterProvider, sessionManagerProvider, trackingServiceProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(PhoneSettingView instance) {
    injectActivity(instance, activityProvider.get());
    injectActivityHelper(instance, activityHelperProvider.get());
    injectContextProvider(instance, contextProviderProvider.get());
    injectPhoneVerifier(instance, phoneVerifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectTrackingService(instance, trackingServiceProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

  public static void injectActivity(PhoneSettingView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectActivityHelper(PhoneSettingView instance, LoadingOverlay activityHelper) {
    instance.activityHelper = activityHelper;
  }

  public static void injectContextProvider(PhoneSettingView instance, PresenterScope contextProvider) {
    instance.contextProvider = contextProvider;
  }

  public static void injectPhoneVerifier(PhoneSettingView instance, Navigator phoneVerifier) {
    instance.phoneVerifier = phoneVerifier;
  }

  public static void injectPresenter(PhoneSettingView instance, PhoneSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSessionManager(PhoneSettingView instance, LoginSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectTrackingService(PhoneSettingView instance, TrackingV3Tracker trackingService) {
    instance.trackingService = trackingService;
  }

  public static void injectUserInfo(PhoneSettingView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }
}
