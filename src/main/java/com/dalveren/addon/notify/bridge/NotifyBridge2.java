/*
 * Sends a named event with a JSON payload, either as a posted event or as an app event.
 */
package com.dalveren.addon.notify.bridge;

import com.google.gson.JsonObject;

public interface NotifyBridge2 {
	void postEvent(String eventName, JsonObject event);
	void notifyAppEvent(String eventName, JsonObject event);
}
