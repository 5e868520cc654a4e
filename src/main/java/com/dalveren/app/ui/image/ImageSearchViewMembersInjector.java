/*
 * Fills the package-level dependencies of an ImageSearchView from four providers. injectMembers
 * takes one value from each provider and assigns it through the static setters. Those setters
 * write the fields directly, so they can also be called without an injector instance.
 */
package com.dalveren.app.ui.image;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

public final class ImageSearchViewMembersInjector implements MembersInjector<ImageSearchView> {
  private final Provider<Activity> hostActivityProvider;
  private final Provider<TrackingV3Tracker> trackerProvider;
  private final Provider<ImageUploadPresenter> imageUploaderProvider;
  private final Provider<PresenterScope> helperProvider;

  public ImageSearchViewMembersInjector(Provider<Activity> hostActivityProvider, Provider<TrackingV3Tracker> trackerProvider, Provider<ImageUploadPresenter> imageUploaderProvider, Provider<PresenterScope> helperProvider) {
    this.hostActivityProvider = hostActivityProvider;
    this.trackerProvider = trackerProvider;
    this.imageUploaderProvider = imageUploaderProvider;
    this.helperProvider = helperProvider;
  }

  /**
   * Factory equivalent to the constructor, so callers can receive the injector as a
   * MembersInjector.
   */
  public static MembersInjector<ImageSearchView> create(Provider<Activity> hostActivityProvider, Provider<TrackingV3Tracker> trackerProvider, Provider<ImageUploadPresenter> imageUploaderProvider, Provider<PresenterScope> helperProvider) {
    return new ImageSearchViewMembersInjector(hostActivityProvider, trackerProvider, imageUploaderProvider, helperProvider);
  }

  @Override
  public void injectMembers(ImageSearchView instance) {
    // Each provider is queried on every call, so whether instances are shared depends on how the
    // providers are bound.
    injectHostActivity(instance, hostActivityProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectImageUploader(instance, imageUploaderProvider.get());
    injectHelper(instance, helperProvider.get());
  }

    /**
     * Each setter overwrites its field without checking, and it accepts null.
     */
    public static void injectHostActivity(final ImageSearchView imageSearchView, Activity hostActivity) {
        imageSearchView.hostActivity = hostActivity;
    }

    public static void injectTracker(final ImageSearchView imageSearchView, TrackingV3Tracker tracker) {
        imageSearchView.tracker = tracker;
    }

    public static void injectImageUploader(final ImageSearchView imageSearchView, ImageUploadPresenter uploader) {
        imageSearchView.imageUploader = uploader;
    }

    public static void injectHelper(final ImageSearchView imageSearchView, PresenterScope helper) {
        imageSearchView.helper = helper;
    }
}
