/*
 * Fills an ImageBrowserView's package-private fields from six providers. injectMembers asks each
 * provider for one instance per call and assigns them in a fixed order: activity, lifecycle
 * registry, media tracker, presenter, session helper, browser tracker. Each static helper writes
 * one field and can be called on its own.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.ui.image.tracking.ImageBrowserTracker;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageBrowserView_MembersInjector implements MembersInjector<ImageBrowserView> {
  @Override
  public void injectMembers(ImageBrowserView instance) {
    injectActivity(instance, this.mActivityProvider.get());
    injectLifecycleCallbacks(instance, this.mLifecycleRegistryProvider.get());
    injectUtilHelper(instance, this.mediaTrackerProvider.get());
    injectTracker(instance, this.presenterProvider.get());
    injectDispatcher(instance, this.sessionHelperProvider.get());
    injectImageTracker(instance, this.imageTrackerProvider.get());
  }

  private final Provider<Activity> mActivityProvider;

  private final Provider<ActivityLifecycleBinder> mLifecycleRegistryProvider;

  private final Provider<MediaCallback> mediaTrackerProvider;

  private final Provider<ImageBrowserPresenter> presenterProvider;

  private final Provider<PresenterScope> sessionHelperProvider;

  private final Provider<ImageBrowserTracker> imageTrackerProvider;

  public ImageBrowserView_MembersInjector(
      Provider<Activity> mActivityProvider,
      Provider<ActivityLifecycleBinder> mLifecycleRegistryProvider,
      Provider<MediaCallback> mediaTrackerProvider,
      Provider<ImageBrowserPresenter> presenterProvider,
      Provider<PresenterScope> sessionHelperProvider,
      Provider<ImageBrowserTracker> imageTrackerProvider) {
    this.mActivityProvider = mActivityProvider;
    this.mLifecycleRegistryProvider = mLifecycleRegistryProvider;
    this.mediaTrackerProvider = mediaTrackerProvider;
    this.presenterProvider = presenterProvider;
    this.sessionHelperProvider = sessionHelperProvider;
    this.imageTrackerProvider = imageTrackerProvider;
  }

  public static void injectActivity(ImageBrowserView instance, Activity mActivity) {
    instance.activity = mActivity;
  }

  /**
   * Assigns the lifecycleRegistry field with the ActivityLifecycleBinder.
   */
  public static void injectLifecycleCallbacks(
      ImageBrowserView instance, ActivityLifecycleBinder mLifecycleRegistry) {
    instance.lifecycleRegistry = mLifecycleRegistry;
  }

  /**
   * Assigns the mediaTracker field from the MediaCallback provider.
   */
  public static void injectUtilHelper(
      ImageBrowserView instance, MediaCallback mediaTracker) {
    instance.mediaTracker = mediaTracker;
  }

  /**
   * Assigns the presenter field with the ImageBrowserPresenter, not a tracker.
   */
  public static void injectTracker(
      ImageBrowserView instance, ImageBrowserPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Assigns the sessionHelper field with the PresenterScope instance.
   */
  public static void injectDispatcher(
      ImageBrowserView instance, PresenterScope sessionHelper) {
    instance.sessionHelper = sessionHelper;
  }

  /**
   * Assigns the browserTracker field with the ImageBrowserTracker.
   */
  public static void injectImageTracker(
      ImageBrowserView instance, ImageBrowserTracker imageTracker) {
    instance.browserTracker = imageTracker;
  }
}
