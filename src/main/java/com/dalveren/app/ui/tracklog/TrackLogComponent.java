/*
 * Injection component for the track-log screens, with one inject method each for the list view,
 * the log activity and the badge detail activity.
 */
package com.dalveren.app.ui.tracklog;

import com.dalveren.app.activity.ActivityHost;

public interface TrackLogComponent extends ActivityHost {
  void injectTrackLogView(TrackLogBaseView simpleTrackLogView);

  void injectTrackLogActivity(TrackLogActivity trackLogActivity);

  void injectBadgeDetailActivity(BadgeDetailActivity badgeDetailActivity);
}
