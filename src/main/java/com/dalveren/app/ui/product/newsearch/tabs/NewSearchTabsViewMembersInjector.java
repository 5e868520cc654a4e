package com.dalveren.app.ui.product.newsearch.tabs;

import android.app.Activity;

import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewSearchTabsViewMembersInjector implements MembersInjector<NewSearchTabsView> {
  private final Provider<EventBusHelper> uiEventBusProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ActionBarController> actionBarProvider;

  private final Provider<SearchPopularTracker> trackerProvider;

  public NewSearchTabsViewMembersInjector(Provider<EventBusHelper> uiEventBusProvider,
      Provider<Activity> activityProvider, Provider<ActionBarController> actionBarProvider,
      Provider<SearchPopularTracker> trackerProvider) {
    this.uiEventBusProvider = uiEventBusProvider;
    this.activityProvider = activityProvider;
    this.actionBarProvider = actionBarProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<NewSearchTabsView> create(Provider<EventBusHelper> uiEventBusProvider,
      Provider<Activity> activityProvider, Provider<ActionBarController> actionBarProvider,
      Provider<SearchPopularTracker> trackerProvider) {
    return new NewSearchTabsViewMembersInjector(uiEventBusProvider, activityProvider,
        actionBarProvider, trackerProvider);
  }

  @Override
  public void injectMembers(NewSearchTabsView instance) {
    injectUiEventBus(instance, uiEventBusProvider.get());
    injectActivity(instance, activityProvider.get());
    injectActionBar(instance, actionBarProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectUiEventBus(NewSearchTabsView instance, EventBusHelper uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }

  public static void injectActivity(NewSearchTabsView instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectActionBar(NewSearchTabsView instance, ActionBarController actionBar) {
    instance.actionBar = actionBar;
  }

  public static void injectTracker(NewSearchTabsView instance, SearchPopularTracker tracker) {
    instance.tracker = tracker;
  }
}
