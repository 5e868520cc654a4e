/*
 * Declares the analytics events a player reports: stream events, preload, first frame, user
 * actions, periodic playing statistics and lag. Every method takes the scene id, the played URL,
 * whether the local cache was hit, the endpoint index and a tracked flag, plus its own event data.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.urlgenerate.PlayerUrl;

public interface PlayerEventReporter {

  void reportStreamEvent(int sceneId, String streamEvt, PlayerUrl playUrl, int duration, int errorCode,
      String errorMsg, boolean hitCache, int endpointIndex, boolean tracked);

  void reportPreloadEvent(int sceneId, PlayerUrl playUrl, boolean hitCache, int endpointIndex, boolean tracked);

  void reportFirstFrameEvent(int sceneId, PlayerUrl playUrl, long startPullTime, long firstFrameTime, boolean hitCache,
      boolean isPreload, int endpointIndex, boolean tracked);

  void reportActionEvent(int sceneId, int action, PlayerUrl playUrl, int errorCode, String errorMsg, boolean hitCache,
      int endpointIndex, boolean tracked);

  /**
   * Parameter order matters here: the implementation writes the tenth value under the bandwidth
   * key and the eleventh as duration.
   */
  void reportPlayingStats(int sceneId, int action, PlayerUrl playUrl, boolean hitCache,
      int endpointIndex, boolean tracked, long firstPkgCost, String txUuid, long userPlayingTime, long bandwidth,
      long delay);

  void reportLagEvent(int sceneId, int duration, PlayerUrl playUrl, boolean hitCache, int endpointIndex, boolean tracked);

}
