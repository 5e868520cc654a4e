/*
 * Sends a non-empty payload to the tracking SDK under the given event type, stamped with the
 * current time, and then logs it. Any throwable is caught and logged, so a reporting failure never
 * reaches the caller.
 */
package com.dalveren.sz.networkmonitor.reporter;

import android.text.TextUtils;

import com.dalveren.sz.log.AppLog;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;
import com.dalveren.sz.ssztracking.SSZTracker;
import com.dalveren.sz.ssztracking.rn.EventEntity;

public class TrackingEventReporter implements EventReporter {

    @Override
    public void report(String content, int eventType, int eventUser) {
        try {
            // Null or empty content is dropped without logging.
            if (!TextUtils.isEmpty(content)) {
                EventEntity eventEntity = new EventEntity();
                eventEntity.timestamp = System.currentTimeMillis();
                eventEntity.eventId = eventType;
                eventEntity.jsonString = content;
                eventEntity.sceneId = 0;
                // The first argument is a fixed 0, matching the sceneId set above.
                SSZTracker.reportEvent(0, eventType, eventEntity.timestamp, content);
                AppLog.tag("SZ-networkmonitor- onReport " + eventType).log(content);
            }
        } catch (Throwable e) {
            NetworkMonitorLog.logError(e, "addTrackingEvent");
        }

    }
}
