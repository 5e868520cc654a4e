/*
 * Sends tracking events to SSZTracker stamped with the current time, and mirrors the JSON to
 * AppLog under a tag that includes the event number. Both methods skip a null json and report any
 * throwable instead of rethrowing it. reportToLiveTech also passes an A/B parameter string derived
 * from its boolean.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.ssztracking.SSZTracker;

public class TrackerUtils {

  public static void addTrackingEvent(int sceneId, int eventType, String json) {
    if (json != null) {
      try {
        SSZTracker.reportEvent(sceneId, eventType, System.currentTimeMillis(), json);
        AppLog.tag("SZ-MmsPlayer-Track-" + eventType).log(json);
      } catch (Throwable throwable) {
        MmsPlayerLogger.reportException(throwable, "addTrackingEvent");
      }
    }
  }

  public static void reportToLiveTech(
      int sceneId, int eventId, boolean useMmsDataAbParam, String json) {
    if (json != null) {
      try {
        MmsPlayerLogger.logDebugTagged(
            "TrackerUtils",
            "#reportToLiveTech eventId:"
                + eventId
                + " json:"
                + json
                + " "
                + (useMmsDataAbParam ? "use_mmsdata:1" : "use_mmsdata:0")
                + " sceneId:"
                + sceneId);
        // The boolean is sent as the A/B parameter "use_mmsdata:1" or "use_mmsdata:0", the same
        // text written to the debug log above.
        SSZTracker.reportEventWithAbTest(
            sceneId,
            eventId,
            System.currentTimeMillis(),
            useMmsDataAbParam ? "use_mmsdata:1" : "use_mmsdata:0",
            json);
        AppLog.tag("SZ-MmsPlayer-Track-" + eventId).log(json);
      } catch (Throwable throwable) {
        // Failures are reported under the same "addTrackingEvent" label as the other method, so
        // the two are not told apart in reports.
        MmsPlayerLogger.reportException(throwable, "addTrackingEvent");
      }
    }
  }
}
