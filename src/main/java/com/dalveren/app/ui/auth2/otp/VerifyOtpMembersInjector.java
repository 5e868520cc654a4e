package com.dalveren.app.ui.auth2.otp;

import android.app.Activity;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.auth2.tracking.VerifyOtpTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that assign VerifyOtpView2 fields directly, so those fields cannot be private.
 */
public final class VerifyOtpMembersInjector
  implements dagger.b<VerifyOtpView2>
{
  public static void injectActivity(VerifyOtpView2 verifyOtpView, Activity activity)
  {
    verifyOtpView.activity = activity;
  }
  
  public static void injectConfigUtil(VerifyOtpView2 verifyOtpView, FeatureToggleManager featureToggleManager)
  {
    verifyOtpView.configUtil = featureToggleManager;
  }
  
  /**
   * The preferenceUtil field receives the Navigator instance.
   */
  public static void injectPreferenceUtil(VerifyOtpView2 verifyOtpView, Navigator navigator)
  {
    verifyOtpView.preferenceUtil = navigator;
  }
  
  public static void injectPresenter(VerifyOtpView2 verifyOtpView, VerifyOtpPresenter verifyOtpPresenter)
  {
    verifyOtpView.presenter = verifyOtpPresenter;
  }
  
  public static void injectCommonUi(VerifyOtpView2 verifyOtpView, LoadingOverlay loadingOverlay)
  {
    verifyOtpView.commonUi = loadingOverlay;
  }
  
  /**
   * The reactDataStore field receives the RnBundleFeatureFlags.
   */
  public static void injectReactDataStore(VerifyOtpView2 verifyOtpView, RnBundleFeatureFlags rnBundleFeatureFlags)
  {
    verifyOtpView.reactDataStore = rnBundleFeatureFlags;
  }
  
  public static void injectSessionUtil(VerifyOtpView2 verifyOtpView, PresenterScope presenterScope)
  {
    verifyOtpView.sessionUtil = presenterScope;
  }
  
  /**
   * The trackingSession field receives the VerifyOtpTracker.
   */
  public static void injectTrackingSession(VerifyOtpView2 verifyOtpView, VerifyOtpTracker verifyOtpTracker)
  {
    verifyOtpView.trackingSession = verifyOtpTracker;
  }
}
