package com.dalveren.app.ui.auth2.login;

import android.app.Activity;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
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
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger members injector of LoginView: sets its injected fields.
 */
public final class LoginViewMembersInjector implements MembersInjector<LoginView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleManager> appLifeCycleManagerProvider;
  private final Provider<DeviceStore> deviceStoreProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<ScreenTracker> marketingTrackingSessionProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<LoginTrackingSession> trackingSessionProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<UserLoginStore> userLoginStoreProvider;
  private final Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  public LoginViewMembersInjector(Provider<Activity> activityProvider, Provider<LifecycleManager> appLifeCycleManagerProvider, Provider<DeviceStore> deviceStoreProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<LoginPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<LoginTrackingSession> trackingSessionProvider, Provider<UserInfo> userInfoProvider, Provider<UserLoginStore> userLoginStoreProvider, Provider<WhatsappAuthStore> whatsappAuthStoreProvider) {
    this.activityProvider = activityProvider;
    this.appLifeCycleManagerProvider = appLifeCycleManagerProvider;
    this.deviceStoreProvider = deviceStoreProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.marketingTrackingSessionProvider = marketingTrackingSessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.trackingSessionProvider = trackingSessionProvider;
    this.userInfoProvider = userInfoProvider;
    this.userLoginStoreProvider = userLoginStoreProvider;
    this.whatsappAuthStoreProvider = whatsappAuthStoreProvider;
  }

  public static MembersInjector<LoginView> create(Provider<Activity> activityProvider, Provider<LifecycleManager> appLifeCycleManagerProvider, Provider<DeviceStore> deviceStoreProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<LoginPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<LoginTrackingSession> trackingSessionProvider, Provider<UserInfo> userInfoProvider, Provider<UserLoginStore> userLoginStoreProvider, Provider<WhatsappAuthStore> whatsappAuthStoreProvider) {
    return new LoginViewMembersInjector(activityProvider, appLifeCycleManagerProvider, deviceStoreProvider, featureToggleManagerProvider, loadingOverlayProvider, marketingTrackingSessionProvider, navigatorProvider, presenterProvider, presenterScopeProvider, trackingSessionProvider, userInfoProvider, userLoginStoreProvider, whatsappAuthStoreProvider);
  }

  @Override
  public void injectMembers(LoginView instance) {
    injectActivity(instance, activityProvider.get());
    injectAppLifeCycleManager(instance, appLifeCycleManagerProvider.get());
    injectDeviceStore(instance, deviceStoreProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectMarketingTrackingSession(instance, marketingTrackingSessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
    injectUserLoginStore(instance, userLoginStoreProvider.get());
    injectWhatsappAuthStore(instance, DoubleCheck.lazy(whatsappAuthStoreProvider));
  }

  public static void injectActivity(LoginView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectAppLifeCycleManager(LoginView instance, LifecycleManager lifeCycleManager) {
    instance.lifeCycleManager = lifeCycleManager;
  }

  public static void injectDeviceStore(LoginView instance, DeviceStore deviceStore) {
    instance.deviceStore = deviceStore;
  }

  public static void injectFeatureToggleManager(LoginView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectLoadingOverlay(LoginView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectMarketingTrackingSession(LoginView instance, ScreenTracker marketingTrackingSession) {
    instance.marketingTrackingSession = marketingTrackingSession;
  }

  public static void injectNavigator(LoginView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(LoginView instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(LoginView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectTrackingSession(LoginView instance, LoginTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }

  public static void injectUserInfo(LoginView instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectUserLoginStore(LoginView instance, UserLoginStore userLoginStore) {
    instance.userLoginStore = userLoginStore;
  }

  public static void injectWhatsappAuthStore(LoginView instance, Lazy<WhatsappAuthStore> whatsappAuthStoreLazy) {
    instance.whatsappAuthStoreLazy = whatsappAuthStoreLazy;
  }
}
