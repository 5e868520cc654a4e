/*
 * Fills three fields of a MediaVideoItemView: the browser state, the tracker and the event bus.
 * The providers are captured at construction and resolved only when injectMembers runs. Each
 * resolved value goes to a static setter that writes the matching field directly, and those
 * setters can also be called alone to wire a single field without the injector.
 */
package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.EventBusHelper;

public final class PageTabMembersInjector implements MembersInjector<MediaVideoItemView> {
  private final Provider<MediaBrowserState> dataModelProvider;
  private final Provider<MediaBrowserTracker> trackerProvider;
  private final Provider<EventBusHelper> dataHelperProvider;

  public PageTabMembersInjector(Provider<MediaBrowserState> dataModelProvider, Provider<MediaBrowserTracker> trackerProvider, Provider<EventBusHelper> dataHelperProvider) {
    this.dataModelProvider = dataModelProvider;
    this.trackerProvider = trackerProvider;
    this.dataHelperProvider = dataHelperProvider;
  }

  public static MembersInjector<MediaVideoItemView> create(Provider<MediaBrowserState> dataModelProvider, Provider<MediaBrowserTracker> trackerProvider, Provider<EventBusHelper> dataHelperProvider) {
    return new PageTabMembersInjector(dataModelProvider, trackerProvider, dataHelperProvider);
  }

  @Override
  public void injectMembers(MediaVideoItemView instance) {
    // Fields are set in the order state, tracker, bus, with one provider call each per view. A
    // view gets whatever instance its provider yields at that moment, and a throwing provider
    // leaves the later fields unset.
    injectDataModel(instance, dataModelProvider.get());
    injectTracker(instance, trackerProvider.get());
    injectDataHelper(instance, dataHelperProvider.get());
  }

  public static void injectDataModel(MediaVideoItemView instance, MediaBrowserState dataModel) {
    instance.stateData = dataModel;
  }

  public static void injectTracker(MediaVideoItemView instance, MediaBrowserTracker tracker) {
    instance.trackingSession = tracker;
  }

  public static void injectDataHelper(MediaVideoItemView instance, EventBusHelper bus) {
    instance.uiEventBus = bus;
  }
}
