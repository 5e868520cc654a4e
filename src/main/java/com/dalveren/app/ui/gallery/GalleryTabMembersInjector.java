/*
 * Injects a GalleryTabView's action bar controller and activity from two providers. create and the
 * constructor only keep the providers; injectMembers fetches one value from each and assigns
 * actionBar, then activity. Each static setter assigns one field.
 */
package com.dalveren.app.ui.gallery;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;

import dagger.MembersInjector;

public final class GalleryTabMembersInjector implements MembersInjector<GalleryTabView> {
  private final Provider<ActionBarController> actionBarProvider;
  private final Provider<Activity> activityProvider;

  public GalleryTabMembersInjector(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider) {
    this.actionBarProvider = actionBarProvider;
    this.activityProvider = activityProvider;
  }

  public static MembersInjector<GalleryTabView> create(Provider<ActionBarController> actionBarProvider, Provider<Activity> activityProvider) {
    return new GalleryTabMembersInjector(actionBarProvider, activityProvider);
  }

  @Override
  public void injectMembers(GalleryTabView instance) {
    setActionBar(instance, actionBarProvider.get());
    setActivity(instance, activityProvider.get());
  }

    public static void setActionBar(GalleryTabView instance, ActionBarController actionBar2) {
        instance.actionBar = actionBar2;
    }

    public static void setActivity(GalleryTabView instance, Activity activity2) {
        instance.activity = activity2;
    }
}
