package com.dalveren.app.ui.auth2.login;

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
  implements dagger.b<LoginView>
{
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
