/*
 * Dagger members injector that sets eight fields of a VerifyOtpView2 from providers. injectMembers
 * calls get once on each provider per call, in a fixed order, and stores each result through a
 * static inject method. Those inject methods can also be called on their own. Provider names
 * differ from the fields they fill: for example, preferenceUtilProvider supplies navigator and
 * commonUiProvider supplies progress.
 */
package com.dalveren.app.ui.auth2.otp;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.auth2.tracking.VerifyOtpTracker;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

public final class VerifyOtpView2MembersInjector
  implements MembersInjector<VerifyOtpView2>
{
  private final Provider<Activity> activityProvider;
  /**
   * Supplies the featureToggleManager field, not a config object.
   */
  private final Provider<FeatureToggleManager> configUtilProvider;
  /**
   * Supplies the navigator field.
   */
  private final Provider<Navigator> preferenceUtilProvider;
  private final Provider<VerifyOtpPresenter> presenterProvider;
  /**
   * Supplies the progress field with a LoadingOverlay.
   */
  private final Provider<LoadingOverlay> commonUiProvider;
  /**
   * Supplies the rnConfigProvider field.
   */
  private final Provider<RnBundleFeatureFlags> reactDataStoreProvider;
  /**
   * Supplies the scope field with a PresenterScope.
   */
  private final Provider<PresenterScope> sessionUtilProvider;
  /**
   * Supplies the trackingSession field with a VerifyOtpTracker.
   */
  private final Provider<VerifyOtpTracker> trackingSessionProvider;

  /**
   * Every argument has a different generic Provider type, so passing them in the wrong order fails
   * to compile rather than mixing up fields.
   */
  public VerifyOtpView2MembersInjector(Provider<Activity> activityProvider, Provider<FeatureToggleManager> configUtilProvider, Provider<Navigator> preferenceUtilProvider, Provider<VerifyOtpPresenter> presenterProvider, Provider<LoadingOverlay> commonUiProvider, Provider<RnBundleFeatureFlags> reactDataStoreProvider, Provider<PresenterScope> sessionUtilProvider, Provider<VerifyOtpTracker> trackingSessionProvider) {
    this.activityProvider = activityProvider;
    this.configUtilProvider = configUtilProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.presenterProvider = presenterProvider;
    this.commonUiProvider = commonUiProvider;
    this.reactDataStoreProvider = reactDataStoreProvider;
    this.sessionUtilProvider = sessionUtilProvider;
    this.trackingSessionProvider = trackingSessionProvider;
  }

  public static MembersInjector<VerifyOtpView2> create(Provider<Activity> activityProvider, Provider<FeatureToggleManager> configUtilProvider, Provider<Navigator> preferenceUtilProvider, Provider<VerifyOtpPresenter> presenterProvider, Provider<LoadingOverlay> commonUiProvider, Provider<RnBundleFeatureFlags> reactDataStoreProvider, Provider<PresenterScope> sessionUtilProvider, Provider<VerifyOtpTracker> trackingSessionProvider) {
    return new VerifyOtpView2MembersInjector(activityProvider, configUtilProvider, preferenceUtilProvider, presenterProvider, commonUiProvider, reactDataStoreProvider, sessionUtilProvider, trackingSessionProvider);
  }

  @Override
  public void injectMembers(VerifyOtpView2 instance) {
    // Whether each get returns a new or a shared instance depends on how that type is bound in the
    // Dagger graph.
    injectActivity(instance, activityProvider.get());
    injectFeatureToggleManager(instance, configUtilProvider.get());
    injectNavigator(instance, preferenceUtilProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLoadingOverlay(instance, commonUiProvider.get());
    injectRnConfigProvider(instance, reactDataStoreProvider.get());
    injectPresenterScope(instance, sessionUtilProvider.get());
    injectTracker(instance, trackingSessionProvider.get());
  }

  public static void injectActivity(VerifyOtpView2 verifyOtpView, Activity activity)
  {
    // Fields are assigned directly, so they must be visible to this class from within the package.
    verifyOtpView.activity = activity;
  }
  
  public static void injectFeatureToggleManager(VerifyOtpView2 verifyOtpView, FeatureToggleManager featureToggleManager)
  {
    verifyOtpView.featureToggleManager = featureToggleManager;
  }
  
  /**
   * The navigator field receives the Navigator instance.
   */
  public static void injectNavigator(VerifyOtpView2 verifyOtpView, Navigator navigator)
  {
    verifyOtpView.navigator = navigator;
  }
  
  public static void injectPresenter(VerifyOtpView2 verifyOtpView, VerifyOtpPresenter verifyOtpPresenter)
  {
    verifyOtpView.presenter = verifyOtpPresenter;
  }
  
  public static void injectLoadingOverlay(VerifyOtpView2 verifyOtpView, LoadingOverlay loadingOverlay)
  {
    // The LoadingOverlay is stored in the field named progress.
    verifyOtpView.progress = loadingOverlay;
  }
  
  /**
   * The rnConfigProvider field receives the RnBundleFeatureFlags.
   */
  public static void injectRnConfigProvider(VerifyOtpView2 verifyOtpView, RnBundleFeatureFlags rnBundleFeatureFlags)
  {
    verifyOtpView.rnConfigProvider = rnBundleFeatureFlags;
  }
  
  public static void injectPresenterScope(VerifyOtpView2 verifyOtpView, PresenterScope presenterScope)
  {
    // The PresenterScope is stored in the field named scope.
    verifyOtpView.scope = presenterScope;
  }
  
  public static void injectTracker(VerifyOtpView2 verifyOtpView, VerifyOtpTracker verifyOtpTracker)
  {
    // The VerifyOtpTracker is stored in the field named trackingSession.
    verifyOtpView.trackingSession = verifyOtpTracker;
  }
}
