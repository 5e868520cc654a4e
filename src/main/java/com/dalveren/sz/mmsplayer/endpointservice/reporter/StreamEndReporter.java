package com.dalveren.sz.mmsplayer.endpointservice.reporter;

import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.ssztracking.SSZTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the result of each playback endpoint request to the tracker: status 1 for an answer
 * (with the server's error code and message), 2 for a failed request (with the HTTP error). The
 * tracking ids of this event are not named anywhere in the code: the player's own event range
 * (10020..10028) is followed by 10029, scene 0.
 */
public class StreamEndReporter {

  static final int SCENE_ID = 0;
  static final int EVENT_ID = 10029;

  public void uploadStreamEndEvent(int status, int code, String message) {
    try {
      JSONObject json = new JSONObject();
      json.put("status", status);
      json.put("code", code);
      json.put("msg", message == null ? "" : message);
      SSZTracker.reportEvent(SCENE_ID, EVENT_ID, System.currentTimeMillis(), json.toString());
    } catch (JSONException | RuntimeException e) {
      MmsPlayerLogger.logException(e, "uploadStreamEndEvent");
    }
  }
}
