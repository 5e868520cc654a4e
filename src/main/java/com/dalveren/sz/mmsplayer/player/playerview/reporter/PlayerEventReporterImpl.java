/*
 * Sends each player event to the tracker as a JSON string. Every method builds a fresh Gson
 * JsonObject holding the URL, cache-hit flag, endpoint index, format and vid of the PlayerUrl,
 * plus the event's own fields. It then passes the serialized text, a fixed event id, the scene id
 * and the tracked flag to TrackerUtils.reportToLiveTech. A null PlayerUrl causes a
 * NullPointerException, because every method reads its URL.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.TrackerUtils;
import com.dalveren.sz.mmsplayer.urlgenerate.PlayerUrl;

public class PlayerEventReporterImpl implements PlayerEventReporter{

  /**
   * JSON property names shared by all the report methods. Changing one renames that field in every
   * payload that uses it.
   */
  public static class ReportKeys {
    public static String videoUrl = "video_url";
    public static String startPullTime = "start_pull_time";
    public static String firstFrameTime = "first_frame_time";
    public static String endpointIndex = "endpoint_index";
    public static String action = "action";
    public static String errorCode = "error_code";
    public static String errorMsg = "error_msg";
    public static String hitCache = "hit_cache";
    public static String isPreload = "is_preload";
    public static String duration = "duration";
    public static String streamEvt = "stream_evt";
    public static String format = "format";
    public static String vid = "vid";
  }

  @Override
  public void reportStreamEvent(int sceneId, String streamEvt, PlayerUrl playUrl, int duration, int errorCode,
      String errorMsg, boolean hitCache, int endpointIndex, boolean tracked) {

    // streamEvt is the only argument dropped when null; errorMsg and the other fields are always
    // added.
    JsonObject params = new JsonObject();
    if (streamEvt != null) {
      params.addProperty(ReportKeys.streamEvt, streamEvt);
    }
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    params.addProperty(ReportKeys.duration, duration);
    params.addProperty(ReportKeys.errorCode, errorCode);
    params.addProperty(ReportKeys.errorMsg, errorMsg);
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());

    // Event id 10024 carries stream events, which PlayerReporterState sends for errors, rebuffer
    // starts and ends, and play end.
    TrackerUtils.reportToLiveTech(sceneId, 10024, tracked, params.toString());
  }

  @Override
  public void reportPreloadEvent(int sceneId, PlayerUrl playUrl, boolean hitCache, int endpointIndex, boolean tracked) {
    JsonObject params = new JsonObject();
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());
    // Event id 10027 is sent by PlayerReporterState each time a play attempt starts.
    TrackerUtils.reportToLiveTech(sceneId, 10027, tracked, params.toString());
  }

  @Override
  public void reportActionEvent(int sceneId, int action, PlayerUrl playUrl, int errorCode, String errorMsg,
      boolean hitCache, int endpointIndex, boolean tracked) {
    JsonObject params = new JsonObject();
    // action is an integer code; PlayerReporterState uses 2 for playing, 3 for success, 6 for
    // failure and 7 for cancel.
    params.addProperty(ReportKeys.action, action);
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    params.addProperty(ReportKeys.errorCode, errorCode);
    params.addProperty(ReportKeys.errorMsg, errorMsg);
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());

    TrackerUtils.reportToLiveTech(sceneId, 10021, tracked, params.toString());
  }

  @Override
  public void reportPlayingStats(int sceneId, int action, PlayerUrl playUrl, boolean hitCache,
      int endpointIndex, boolean tracked, long firstPkgCost, String txUuid, long userPlayingTime,
      long delay, long playedTime) {

    // Unlike the other payloads, the trailing fields here are optional. Each is added only when it
    // passes its threshold, so sentinel values such as 0 or -1 leave it out.
    JsonObject params = new JsonObject();
    params.addProperty(ReportKeys.action, action);
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());
    // PlayerReporterState passes its cacheBytes here, which stays 0 until onLoadingEnd computes a
    // positive time difference. The field is therefore omitted until that happens.
    if (firstPkgCost > 0) {
      params.addProperty("first_pkg_cost", firstPkgCost);
    }
    if (!TextUtils.isEmpty(txUuid)) {
      params.addProperty("tx_uuid", txUuid);
    }
    if (userPlayingTime >= 0) {
      params.addProperty("user_playing_time", userPlayingTime);
    }
    // The value received as delay is written under the bandwidth key, and only when it is
    // positive.
    if (delay > 0) {
      params.addProperty("bandwidth", delay);
    }
    // Callers pass -1 to omit duration, as the cancel and user-end stats do; 0 is still sent. For
    // example, reportPlayProgress(5000, 60000) sends user_playing_time 5000 and duration 60000.
    if (playedTime >= 0) {
        params.addProperty("duration", playedTime);
    }

    TrackerUtils.reportToLiveTech(sceneId, 10028, tracked, params.toString());
  }

  @Override
  public void reportLagEvent(int sceneId, int duration, PlayerUrl playUrl, boolean hitCache, int endpointIndex,
      boolean tracked) {
    JsonObject params = new JsonObject();
    // The lag in milliseconds as computed by PlayerReporterState. It is reported only above 50 ms
    // after a click or above 10 ms after a rebuffer.
    params.addProperty(ReportKeys.duration, duration);
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());

    TrackerUtils.reportToLiveTech(sceneId, 10022, tracked, params.toString());
  }

  @Override
  public void reportFirstFrameEvent(int sceneId, PlayerUrl playUrl, long startPullTime, long firstFrameTime,
      boolean hitCache, boolean isPreload, int endpointIndex, boolean tracked) {
    JsonObject params = new JsonObject();
    params.addProperty(ReportKeys.videoUrl, playUrl.getUrl());
    // Both values are epoch milliseconds. For a preload first frame, PlayerReporterState passes
    // the same instant twice, so their difference is zero.
    params.addProperty(ReportKeys.startPullTime, startPullTime);
    params.addProperty(ReportKeys.firstFrameTime, firstFrameTime);
    params.addProperty(ReportKeys.hitCache, hitCache);
    params.addProperty(ReportKeys.isPreload, isPreload);
    params.addProperty(ReportKeys.endpointIndex, endpointIndex);
    params.addProperty(ReportKeys.format, playUrl.getFormat());
    params.addProperty(ReportKeys.vid, playUrl.getVid());

    TrackerUtils.reportToLiveTech(sceneId, 10020, tracked, params.toString());
  }

}
