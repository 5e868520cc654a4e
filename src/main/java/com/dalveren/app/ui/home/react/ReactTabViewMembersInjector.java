/*
 * Injects the fields of ReactTabView by hand in the form of a Dagger members injector. The
 * injector keeps one Provider per field, and injectMembers asks each provider for a value and
 * writes it into the matching field of the given view, always in the same order. The static inject
 * methods write those fields directly, which requires the fields to be visible from this package.
 * The create factory is equivalent to the constructor.
 */
package com.dalveren.app.ui.home.react;

import javax.inject.Provider;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.reactpush.v0.DiffListener;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.firebase.ReactPerformanceTracker;
import com.dalveren.app.ui.common.LoadingOverlay;

import dagger.MembersInjector;

public final class ReactTabViewMembersInjector implements MembersInjector<ReactTabView> {
  /**
   * Each provider is queried once per injectMembers call; whether that yields a new or a shared
   * object depends on how the provider was bound.
   */
  private final Provider<ReactPerformanceTracker> trackerProvider;
  private final Provider<DiffListener> pushManagerProvider;
  private final Provider<LoadingOverlay> commonUiProvider;
  private final Provider<ReactApplication> reactBundlesProvider;
  private final Provider<ReactConfig> reactConfigProvider;
  private final Provider<ReactInstanceManager> reactInstanceManagerProvider;

  public ReactTabViewMembersInjector(Provider<ReactPerformanceTracker> trackerProvider, Provider<DiffListener> pushManagerProvider, Provider<LoadingOverlay> commonUiProvider, Provider<ReactApplication> reactBundlesProvider, Provider<ReactConfig> reactConfigProvider, Provider<ReactInstanceManager> reactInstanceManagerProvider) {
    this.trackerProvider = trackerProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.commonUiProvider = commonUiProvider;
    this.reactBundlesProvider = reactBundlesProvider;
    this.reactConfigProvider = reactConfigProvider;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, so callers need not construct the
   * injector directly.
   */
  public static MembersInjector<ReactTabView> create(Provider<ReactPerformanceTracker> trackerProvider, Provider<DiffListener> pushManagerProvider, Provider<LoadingOverlay> commonUiProvider, Provider<ReactApplication> reactBundlesProvider, Provider<ReactConfig> reactConfigProvider, Provider<ReactInstanceManager> reactInstanceManagerProvider) {
    return new ReactTabViewMembersInjector(trackerProvider, pushManagerProvider, commonUiProvider, reactBundlesProvider, reactConfigProvider, reactInstanceManagerProvider);
  }

  @Override
  public void injectMembers(ReactTabView instance) {
    // If a provider's get() throws, the fields assigned before it stay set and those after it stay
    // untouched.
    injectTracker(instance, trackerProvider.get());
    injectPushManager(instance, pushManagerProvider.get());
    injectCommonUi(instance, commonUiProvider.get());
    injectReactBundles(instance, reactBundlesProvider.get());
    injectReactConfig(instance, reactConfigProvider.get());
    injectReactInstanceManager(instance, reactInstanceManagerProvider.get());
  }


    /**
     * Static so a single field can be set without an injector instance; the value is assigned as
     * given, so a null overwrites any earlier value.
     */
    public static void injectTracker(ReactTabView instance, ReactPerformanceTracker tracker) {
        instance.tracker = tracker;
    }

    public static void injectPushManager(ReactTabView instance, DiffListener pushManager) {
        instance.pushManager = pushManager;
    }

    public static void injectCommonUi(ReactTabView instance, LoadingOverlay commonUi) {
        instance.commonUi = commonUi;
    }

    public static void injectReactBundles(ReactTabView instance, ReactApplication reactBundles) {
        instance.reactBundles = reactBundles;
    }

    public static void injectReactConfig(ReactTabView instance, ReactConfig reactConfig) {
        instance.reactConfig = reactConfig;
    }

    /**
     * The view receives the manager directly here, not wrapped in a Lazy as in the tab handler, so
     * the provider runs when injection happens.
     */
    public static void injectReactInstanceManager(ReactTabView instance, ReactInstanceManager reactInstanceManager) {
        instance.reactInstanceManager = reactInstanceManager;
    }
}
