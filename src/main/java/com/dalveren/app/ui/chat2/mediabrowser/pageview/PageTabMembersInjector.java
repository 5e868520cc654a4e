package com.dalveren.app.ui.chat2.mediabrowser.pageview;

import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.util.EventBusHelper;

public final class PageTabMembersInjector implements dagger.b<MediaVideoItemView> {
  /**
   * Writes straight into fields of the video item view. The state and tracker it uses are whatever
   * instances the caller passes in.
   */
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
