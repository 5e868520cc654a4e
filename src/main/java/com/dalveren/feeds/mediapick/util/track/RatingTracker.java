package com.dalveren.feeds.mediapick.util.track;

import com.google.gson.JsonObject;
import com.dalveren.feeds.mediapick.RatingAppHolder;
import com.dalveren.feeds.mediapick.external.ReviewTracker;

/**
 * Tracking of a review's video upload: one event as each stage starts (1 the upload asked, 2 the
 * cover made and the upload started, 3 the video id asked) and one with the whole record at the
 * end.
 */
public final class RatingTracker {

  static final String EVENT_STAGE = "review_video_upload_stage";
  static final String EVENT_RESULT = "review_video_upload_result";

  private RatingTracker() {
  }

  public static void reportStageOne(String sessionId, boolean isRetry) {
    reportStage(1, sessionId, isRetry);
  }

  public static void reportStageTwo(String sessionId, boolean isRetry) {
    reportStage(2, sessionId, isRetry);
  }

  public static void reportStageThree(String sessionId, boolean isRetry) {
    reportStage(3, sessionId, isRetry);
  }

  public static void reportTrackingEvent(TrackingRecord record) {
    ReviewTracker.sendTrackEvent(RatingAppHolder.getInstance().getApplicationContext(),
        EVENT_RESULT, record.toJson());
  }

  private static void reportStage(int stage, String sessionId, boolean isRetry) {
    JsonObject data = new JsonObject();
    data.addProperty("stage", stage);
    data.addProperty("session_id", sessionId);
    data.addProperty("is_retry", isRetry);
    ReviewTracker.sendTrackEvent(RatingAppHolder.getInstance().getApplicationContext(),
        EVENT_STAGE, data);
  }
}
