/*
 * Declares raw JSON event tracking and page tracking, plus building a BiTrackerResult report from
 * an event.
 */
package com.dalveren.addon.bitracker;

import com.google.gson.JsonObject;
import com.dalveren.addon.bitracker.proto.BiTrackerEvent;
import com.dalveren.addon.bitracker.proto.BiTrackerResult;

public interface BitrackerApi {
	void trackEvent(JsonObject event);
	BiTrackerResult buildReport(BiTrackerEvent event);
	void trackPage(String pageName);
}
