package com.dalveren.app.ui.gallery;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;

import dagger.MembersInjector;

/**
 * Static setters that assign the package-private fields directly, with no null check.
 */
public final class GalleryTabMembersInjector implements MembersInjector<GalleryTabView> {
    public static void setActionBar(GalleryTabView instance, ActionBarController actionBar2) {
        instance.actionBar = actionBar2;
    }

    public static void setActivity(GalleryTabView instance, Activity activity2) {
        instance.activity = activity2;
    }
}
