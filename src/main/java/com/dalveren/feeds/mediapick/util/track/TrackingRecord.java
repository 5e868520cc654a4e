package com.dalveren.feeds.mediapick.util.track;

import com.google.gson.JsonObject;

/**
 * The timings of one video upload of a review (start, upload, video id request) and how it ended:
 * a code with its message and a status.
 */
public class TrackingRecord {

  public static final String STATUS_SUCCESS = "success";
  public static final String STATUS_FAILURE = "failure";
  public static final String STATUS_CANCEL = "cancel";

  private String id;
  private boolean retry;
  private long startTime;
  private long uploadStartTime;
  private long uploadEnd;
  private long videoIdStartTime;
  private long videoIdEnd;
  private long endTime;
  private int code;
  private String message = "";
  private String status = "";

  public void setId(String id) {
    this.id = id;
  }

  public void setRetry(boolean retry) {
    this.retry = retry;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setUploadStartTime(long uploadStartTime) {
    this.uploadStartTime = uploadStartTime;
  }

  public void setUploadEnd(long uploadEnd) {
    this.uploadEnd = uploadEnd;
  }

  public void setVideoIdStartTime(long videoIdStartTime) {
    this.videoIdStartTime = videoIdStartTime;
  }

  public void setVideoIdEnd(long videoIdEnd) {
    this.videoIdEnd = videoIdEnd;
  }

  /** The upload went through: code 0. */
  public void markEnd() {
    end(0, "", STATUS_SUCCESS);
  }

  /** The flow ran to its end without an upload error, with this code (a check that stopped it). */
  public void recordSuccess(int code, String message) {
    end(code, message, STATUS_SUCCESS);
  }

  public void recordCancel(int code, String message) {
    end(code, message, STATUS_CANCEL);
  }

  public void recordFailure(int code, String message) {
    end(code, message, STATUS_FAILURE);
  }

  private void end(int code, String message, String status) {
    this.code = code;
    this.message = message == null ? "" : message;
    this.status = status;
    this.endTime = System.currentTimeMillis();
  }

  public String getStatus() {
    return status;
  }

  public int getCode() {
    return code;
  }

  /** Durations in ms; a step that did not run is 0. */
  public JsonObject toJson() {
    JsonObject data = new JsonObject();
    data.addProperty("session_id", id);
    data.addProperty("is_retry", retry);
    data.addProperty("status", status);
    data.addProperty("code", code);
    data.addProperty("message", message);
    data.addProperty("total_time", span(startTime, endTime));
    data.addProperty("upload_time", span(uploadStartTime, uploadEnd));
    data.addProperty("video_id_time", span(videoIdStartTime, videoIdEnd));
    return data;
  }

  private static long span(long start, long end) {
    return start > 0 && end >= start ? end - start : 0;
  }
}
