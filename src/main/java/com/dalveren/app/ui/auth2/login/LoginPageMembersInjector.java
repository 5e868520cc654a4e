package com.dalveren.app.ui.auth2.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.LoginTrackingSession;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.Lazy;

/**
 * Static setters that write straight into LoginView fields, so those fields cannot be private.
 * Each setter only assigns its value. No null check is made.
 */
public final class LoginPageMembersInjector
  implements MembersInjector<LoginView>
{
  private final Provider<Activity> activityProvider;
  private final Provider<DeviceStore> localStoreProvider;
  private final Provider<FeatureToggleManager> configUtilProvider;
  private final Provider<LifecycleManager> lifecycleTrackerProvider;
  private final Provider<ScreenTracker> trackerProvider;
  private final Provider<Navigator> preferenceUtilProvider;
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<LoadingOverlay> commonUiProvider;
  private final Provider<PresenterScope> sessionUtilProvider;
  private final Provider<LoginTrackingSession> trackingSessionProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<UserLoginStore> userLoginStoreProvider;
  private final Provider<Lazy<WhatsappAuthStore>> whatsAppStoreProvider;

  public LoginPageMembersInjector(Provider<Activity> activityProvider, Provider<DeviceStore> localStoreProvider, Provider<FeatureToggleManager> configUtilProvider, Provider<LifecycleManager> lifecycleTrackerProvider, Provider<ScreenTracker> trackerProvider, Provider<Navigator> preferenceUtilProvider, Provider<LoginPresenter> presenterProvider, Provider<LoadingOverlay> commonUiProvider, Provider<PresenterScope> sessionUtilProvider, Provider<LoginTrackingSession> trackingSessionProvider, Provider<UserInfo> userInfoProvider, Provider<UserLoginStore> userLoginStoreProvider, Provider<Lazy<WhatsappAuthStore>> whatsAppStoreProvider) {
    this.activityProvider = activityProvider;
    this.localStoreProvider = localStoreProvider;
    this.configUtilProvider = configUtilProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.trackerProvider = trackerProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.presenterProvider = presenterProvider;
    this.commonUiProvider = commonUiProvider;
    this.sessionUtilProvider = sessionUtilProvider;
    this.trackingSessionProvider = trackingSessionProvider;
    this.userInfoProvider = userInfoProvider;
    this.userLoginStoreProvider = userLoginStoreProvider;
    this.whatsAppStoreProvider = whatsAppStoreProvider;
  }

  public static MembersInjector<LoginView> create(Provider<Activity> activityProvider, Provider<DeviceStore> localStoreProvider, Provider<FeatureToggleManager> configUtilProvider, Provider<LifecycleManager> lifecycleTrackerProvider, Provider<ScreenTracker> trackerProvider, Provider<Navigator> preferenceUtilProvider, Provider<LoginPresenter> presenterProvider, Provider<LoadingOverlay> commonUiProvider, Provider<PresenterScope> sessionUtilProvider, Provider<LoginTrackingSession> trackingSessionProvider, Provider<UserInfo> userInfoProvider, Provider<UserLoginStore> userLoginStoreProvider, Provider<Lazy<WhatsappAuthStore>> whatsAppStoreProvider) {
    return new LoginPageMembersInjector(activityProvider, localStoreProvider, configUtilProvider, lifecycleTrackerProvider, trackerProvider, preferenceUtilProvider, presenterProvider, commonUiProvider, sessionUtilProvider, trackingSessionProvider, userInfoProvider, userLoginStoreProvider, whatsAppStoreProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    injectActivity(instance, activityProvider.get());
    injectLocalStore(instance, localStoreProvider.get());
    injectConfigUtil(instance, configUtilProvider.get());
    injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectPreferenceUtil(instance, preferenceUtilProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCommonUi(instance, commonUiProvider.get());
    injectSessionUtil(instance, sessionUtilProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectUserLoginStore(instance, userLoginStoreProvider.get());
    injectWhatsAppStore(instance, whatsAppStoreProvider.get());
  }

  public static void injectActivity(LoginView loginView, Activity activity)
  {
    loginView.activity = activity;
  }
  
  public static void injectLocalStore(LoginView loginView, DeviceStore deviceStore)
  {
    loginView.localStore = deviceStore;
  }
  
  public static void injectConfigUtil(LoginView loginView, FeatureToggleManager featureToggleManager)
  {
    loginView.configUtil = featureToggleManager;
  }
  
  public static void injectLifecycleTracker(LoginView loginView, LifecycleManager lifecycleManager)
  {
    loginView.lifecycleTracker = lifecycleManager;
  }
  
  public static void injectTracker(LoginView loginView, ScreenTracker screenTracker)
  {
    loginView.tracker = screenTracker;
  }
  
  /**
   * The preferenceUtil field receives the Navigator instance.
   */
  public static void injectPreferenceUtil(LoginView loginView, Navigator navigator)
  {
    loginView.preferenceUtil = navigator;
  }
  
  public static void injectPresenter(LoginView loginView, LoginPresenter loginPresenter)
  {
    loginView.presenter = loginPresenter;
  }
  
  /**
   * The commonUi field receives the LoadingOverlay.
   */
  public static void injectCommonUi(LoginView loginView, LoadingOverlay loadingOverlay)
  {
    loginView.commonUi = loadingOverlay;
  }
  
  /**
   * The sessionUtil field receives the PresenterScope.
   */
  public static void injectSessionUtil(LoginView loginView, PresenterScope presenterScope)
  {
    loginView.sessionUtil = presenterScope;
  }
  
  public static void injectTrackingSession(LoginView loginView, LoginTrackingSession loginTrackingSession)
  {
    loginView.trackingSession = loginTrackingSession;
  }
  
  public static void injectUserInfo(LoginView loginView, UserInfo userInfo)
  {
    loginView.userInfo = userInfo;
  }
  
  public static void injectUserLoginStore(LoginView loginView, UserLoginStore userLoginStore)
  {
    loginView.userLoginStore = userLoginStore;
  }
  
  /**
   * The store is kept as a Lazy wrapper. No WhatsappAuthStore is obtained until get() is first
   * called on it.
   */
  public static void injectWhatsAppStore(LoginView loginView, Lazy<WhatsappAuthStore> whatsAppStore)
  {
    loginView.whatsAppStore = whatsAppStore;
  }
}
