package com.dalveren.app.ui.auth2.signup;

import android.app.Activity;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.tracking.SignUpTrackingSession;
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
 * Dagger members injector of SignUpView: sets its injected fields.
 */
public final class SignUpViewMembersInjector implements MembersInjector<SignUpView> {
  private final Provider<Activity> activityProvider;
  private final Provider<LifecycleManager> appLifeCycleManagerProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<ScreenTracker> marketingTrackingSessionProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<SignUpPresenter> presenterProvider;
  private final Provider<PresenterScope> presenterScopeProvider;
  private final Provider<RnBundleFeatureFlags> rnConfigProviderProvider;
  private final Provider<SignUpTrackingSession> trackingSessionProvider;
  private final Provider<WhatsappAuthStore> whatsappAuthStoreProvider;

  public SignUpViewMembersInjector(Provider<Activity> activityProvider, Provider<LifecycleManager> appLifeCycleManagerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<SignUpPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider, Provider<SignUpTrackingSession> trackingSessionProvider, Provider<WhatsappAuthStore> whatsappAuthStoreProvider) {
    this.activityProvider = activityProvider;
    this.appLifeCycleManagerProvider = appLifeCycleManagerProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.marketingTrackingSessionProvider = marketingTrackingSessionProvider;
    this.navigatorProvider = navigatorProvider;
    this.presenterProvider = presenterProvider;
    this.presenterScopeProvider = presenterScopeProvider;
    this.rnConfigProviderProvider = rnConfigProviderProvider;
    this.trackingSessionProvider = trackingSessionProvider;
    this.whatsappAuthStoreProvider = whatsappAuthStoreProvider;
  }

  public static MembersInjector<SignUpView> create(Provider<Activity> activityProvider, Provider<LifecycleManager> appLifeCycleManagerProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<ScreenTracker> marketingTrackingSessionProvider, Provider<Navigator> navigatorProvider, Provider<SignUpPresenter> presenterProvider, Provider<PresenterScope> presenterScopeProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider, Provider<SignUpTrackingSession> trackingSessionProvider, Provider<WhatsappAuthStore> whatsappAuthStoreProvider) {
    return new SignUpViewMembersInjector(activityProvider, appLifeCycleManagerProvider, featureToggleManagerProvider, loadingOverlayProvider, marketingTrackingSessionProvider, navigatorProvider, presenterProvider, presenterScopeProvider, rnConfigProviderProvider, trackingSessionProvider, whatsappAuthStoreProvider);
  }

  @Override
  public void injectMembers(SignUpView instance) {
    injectActivity(instance, activityProvider.get());
    injectAppLifeCycleManager(instance, appLifeCycleManagerProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectMarketingTrackingSession(instance, marketingTrackingSessionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPresenterScope(instance, presenterScopeProvider.get());
    injectRnConfigProvider(instance, rnConfigProviderProvider.get());
    injectTrackingSession(instance, trackingSessionProvider.get());
    injectWhatsappAuthStore(instance, DoubleCheck.lazy(whatsappAuthStoreProvider));
  }

  public static void injectActivity(SignUpView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectAppLifeCycleManager(SignUpView instance, LifecycleManager lifeCycleManager) {
    instance.lifeCycleManager = lifeCycleManager;
  }

  public static void injectFeatureToggleManager(SignUpView instance, FeatureToggleManager featureToggleManager) {
    instance.featureToggleManager = featureToggleManager;
  }

  public static void injectLoadingOverlay(SignUpView instance, LoadingOverlay progress) {
    instance.progress = progress;
  }

  public static void injectMarketingTrackingSession(SignUpView instance, ScreenTracker marketingTrackingSession) {
    instance.marketingTrackingSession = marketingTrackingSession;
  }

  public static void injectNavigator(SignUpView instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectPresenter(SignUpView instance, SignUpPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPresenterScope(SignUpView instance, PresenterScope scope) {
    instance.scope = scope;
  }

  public static void injectRnConfigProvider(SignUpView instance, RnBundleFeatureFlags rnConfigProvider) {
    instance.rnConfigProvider = rnConfigProvider;
  }

  public static void injectTrackingSession(SignUpView instance, SignUpTrackingSession trackingSession) {
    instance.trackingSession = trackingSession;
  }

  public static void injectWhatsappAuthStore(SignUpView instance, Lazy<WhatsappAuthStore> whatsappAuthStoreLazy) {
    instance.whatsappAuthStoreLazy = whatsappAuthStoreLazy;
  }
}
