package com.dalveren.app.ui.image;

import android.app.Activity;

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * Static setters that fill ImageSearchView's package-private fields. They must run before
 * loadPreview, which uses helper and imageUploader.
 */
public final class ImageSearchViewMembersInjector implements MembersInjector<ImageSearchView> {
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
